/*
 * Runs a password reset screen: the user asks for an SMS code for a phone number, then submits the
 * phone, the code and a new password. initView fills the phone field from the intent extra, and
 * initListeners wires the eye icon, the submit button and the send-code button. A successful code
 * request starts a 60-second countdown held in countdown. The countdown re-posts itself on the
 * send button once a second and keeps that button and the phone field disabled until it reaches
 * zero. The reset request closes the screen only when the server answers with code 0.
 */
package com.welberix.shop365.ui.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.ui.view.ClearEditText;
import com.tencent.mmkv.MMKV;
import com.welberix.shop365.R;

import app.net.ApiResult;
import app.api.request.ForgetPasswordRequest;
import app.api.request.SendSmsCodeRequest;
import app.list.decor.AppUtil;
import d.l.c.j.a_2;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;

public class ForgetActivity extends BaseActivity {
    public TextView submitButton;
    public ClearEditText phoneInput;
    public EditText passwordInput;
    public EditText codeInput;
    public TextView sendCodeButton;
    public ImageView passwordToggle;
    /**
     * Records which transformation the eye toggle last applied; it starts true, so the first tap
     * switches the password to plain text.
     */
    public boolean passwordHidden = true;
    public String initialPhone;
    /**
     * Seconds left before another code can be requested; zero means idle, and updateSendButton
     * treats any value of zero or less as idle.
     */
    public int countdown = 0;

    /**
     * Post-decrement, so it returns the value before the drop; the Runnable in updateCountdown
     * ignores the result.
     */
    public static int decrementCountdown(ForgetActivity activity) {
        return activity.countdown--;
    }

    /**
     * This and restartCountdown are static bridges that let the anonymous Runnable and the request
     * callback reach the instance methods.
     */
    public static void tickCountdown(ForgetActivity activity) {
        activity.updateCountdown();
    }

    public static void restartCountdown(ForgetActivity activity) {
        activity.startCountdown();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void initView() {
        // Null when the starter put no string under EXTRA_OBJ; the phone field is filled with it
        // at the end of initView.
        initialPhone = getIntent().getStringExtra(BaseActivity.EXTRA_OBJ);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setLightMode(this);

        phoneInput = findViewById(R.id.forget_phone_input);
        codeInput = findViewById(R.id.forget_code_input);
        passwordToggle = findViewById(R.id.forget_eye);
        passwordInput = findViewById(R.id.forget_password_input);
        submitButton = findViewById(R.id.forget_submit);
        sendCodeButton = findViewById(R.id.forget_send_code);

        MMKV.defaultMMKV();
        phoneInput.setText(initialPhone);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initListeners() {
        passwordToggle.setOnClickListener(view -> togglePasswordVisibility(view));
        submitButton.setOnClickListener(view -> checkPasswordAndSubmit(view));
        sendCodeButton.setOnClickListener(view -> sendVerifyCode(view));
    }

    /**
     * 切换密码可见性
     */
    private void togglePasswordVisibility(View v) {
        if (passwordHidden) {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordHidden = false;
            passwordToggle.setImageResource(R.drawable.pwd_eye_open);
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordHidden = true;
            passwordToggle.setImageResource(R.drawable.pwd_eye_closed);
        }
        // After the transformation is swapped, the cursor is placed after the last character so
        // typing continues at the end.
        EditText editText = passwordInput;
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * 验证密码并提交
     */
    private void checkPasswordAndSubmit(View v) {
        // Only the password is checked here; resetPassword sends the phone and code trimmed but
        // otherwise as typed. Length is measured after trim, so " abc12 " counts as 5 and is
        // rejected, while 6 to 16 characters pass.
        if (passwordInput.getText().toString().trim().isEmpty()) {
            i_2.f("请输入密码");
        } else if (passwordInput.getText().toString().trim().length() > 16 || passwordInput.getText().toString().trim().length() < 6) {
            i_2.f("密码应为6-16位");
        } else {
            resetPassword();
        }
    }

    private void sendVerifyCode(View v) {

        // The trimmed phone must pass AppUtil.isPhoneNumber before any request is built.
        if (!AppUtil.isPhoneNumber(phoneInput.getText().toString().trim())) {
            i_2.f("手机号格式不正确");
        } else {
            b_2 request = d.l.c.b_2.e(this);
            SendSmsCodeRequest api = new SendSmsCodeRequest();
            api.setPhone(phoneInput.getText().toString().trim());
            request.a(api);

            ((e_2) request).p(new a_2<ApiResult<String>>(this) {
                @Override
                public void f(Exception e) {
                    super.f(e);
                    i_2.f(e.getMessage());
                }

                @Override
                public void b(ApiResult<String> apiResult) {
                    // Code 0 starts the countdown; any other code leaves the button enabled and
                    // passes the server message to i_2.f.
                    if (apiResult.getCode() == 0) {
                        restartCountdown(ForgetActivity.this);
                    } else {
                        i_2.f(apiResult.getMsg());
                    }
                }
            });
        }

    }

    /**
     * Shows the current count, then, while it is above zero, posts a Runnable on the send button
     * that runs one second later, lowers countdown by one and calls this method again. From 60 the
     * label reads 60s, then 59s, and so on; at 0 no further post is made and the idle label
     * returns.
     */
    public final void updateCountdown() {
        updateSendButton(countdown);
        if (countdown > 0) {
            sendCodeButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ForgetActivity forgetActivity = ForgetActivity.this;
                    ForgetActivity.decrementCountdown(forgetActivity);
                    ForgetActivity.tickCountdown(forgetActivity);
                }
            }, 1000L);
        }
    }

    /**
     * 重置密码
     */
    public final void resetPassword() {
        b_2 request = d.l.c.b_2.e(this);
        ForgetPasswordRequest api = new ForgetPasswordRequest();
        api.setPhone(phoneInput.getText().toString().trim());
        api.setPassword(passwordInput.getText().toString().trim());
        api.setSmsCode(codeInput.getText().toString().trim());
        request.a(api);

        ((e_2) request).p(new a_2<ApiResult<String>>(this) {
            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }

            @Override
            public void b(ApiResult<String> apiResult) {
                // The server message is passed on for every answer; only code 0 closes the screen.
                i_2.f(apiResult.getMsg());
                if (apiResult.getCode() != 0) {
                    return;
                }
                ForgetActivity.this.finish();
            }
        });
    }

    /**
     * Disabling the phone field while counting keeps the number from changing while a code is
     * pending; any value of zero or less re-enables both views.
     */
    public final void updateSendButton(int seconds) {
        if (seconds > 0) {
            sendCodeButton.setText(seconds + "s后获取");
            sendCodeButton.setEnabled(false);
            phoneInput.setEnabled(false);
            return;
        }
        sendCodeButton.setText("获取验证码");
        sendCodeButton.setEnabled(true);
        phoneInput.setEnabled(true);
    }

    public final void startCountdown() {
        // Setting 60 before updateCountdown makes the first label read 60s and schedules the first
        // tick.
        countdown = 60;
        updateCountdown();
    }
}
