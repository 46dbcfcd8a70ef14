/*
 * Sets the payment password after SMS verification. The phone shown comes from the MMKV key
 * username. Sending a code first checks that phone with AppUtil.isMobile, and a server code 0
 * starts a 60-second countdown that disables the send button and the phone view. Submitting checks
 * the trimmed password length and sends it with the typed code; on code 0 it stores paypass = 1 in
 * MMKV and closes the screen.
 */
package com.welberix.shop365.ui.activity;

import android.graphics.Color;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.ui.view.ClearEditText;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.tencent.mmkv.MMKV;

import app.api.request.ModifyPayPasswordRequest;
import app.api.request.SendSmsCodeRequest;
import app.list.decor.AppUtil;
import app.net.ApiResult;
import d.l.f.i_2;

public class PayPassActivity extends BaseActivity {

    public TitleBar titleBar;
    public RelativeLayout contentLayout;
    public TextView phoneView;
    public EditText verifyCodeView;
    public ClearEditText passwordInput;
    public ImageView eyeIcon;
    /**
     * True while the input is masked; togglePasswordVisibility flips it together with the eye
     * icon.
     */
    public boolean passwordHidden = true;
    public MMKV kv;
    public TextView submitButton;
    public TextView sendCodeButton;
    /**
     * Seconds left before a new code can be requested; 0 means the send button is enabled.
     */
    public int countdown = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_pass;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar));
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("设置支付密码");
        contentLayout = findViewById(R.id.rl_content);
        phoneView = findViewById(R.id.tv_phone);
        verifyCodeView = findViewById(R.id.et_verify_code);
        passwordInput = findViewById(R.id.et_password);
        eyeIcon = findViewById(R.id.iv_eye);
        submitButton = findViewById(R.id.tv_submit);
        sendCodeButton = findViewById(R.id.tv_send_code);

        kv=MMKV.defaultMMKV();
        // decodeString returns null when no username is stored, and the phone view then shows
        // empty text.
        String username = kv.decodeString("username");
        phoneView.setText(username);

        contentLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void initListeners() {
        eyeIcon.setOnClickListener(this::togglePasswordVisibility);
        submitButton.setOnClickListener(this::submitPassword);
        sendCodeButton.setOnClickListener(this::sendVerifyCode);
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    private void togglePasswordVisibility(View view) {
        if (passwordHidden) {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordHidden = false;
            eyeIcon.setImageResource(R.drawable.pwd_eye_open);
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordHidden = true;
            eyeIcon.setImageResource(R.drawable.pwd_eye_closed);
        }
        // Moves the cursor back to the end of the text after the transformation change.
        passwordInput.setSelection(passwordInput.getText().toString().length());
    }

    private void submitPassword(View view) {
        // All checks run on the trimmed text: the empty check comes first, then the length. For
        // example, 5 or 17 characters are rejected, while 6 or 16 are sent.
        if (passwordInput.getText().toString().trim().isEmpty()) {
            i_2.f("请输入密码");
        } else if (passwordInput.getText().toString().trim().length() > 16 || passwordInput.getText().toString().trim().length() < 6) {
            i_2.f("密码应为6-16位");
        } else {
            // The SMS code is not checked here, and setPayPassword sends whatever was typed,
            // trimmed.
            setPayPassword();
        }
    }

    private void sendVerifyCode(View view) {
        // The displayed phone is validated before any request is built.
        if (!AppUtil.isMobile(phoneView.getText().toString().trim())) {
            i_2.f("手机号格式不正确");
            return;
        }

        d.l.c.l.b_2 client = d.l.c.b_2.e(this);
        SendSmsCodeRequest sendSmsCodeRequest = new SendSmsCodeRequest();
        sendSmsCodeRequest.setPhone(phoneView.getText().toString().trim());
        client.a(sendSmsCodeRequest);
        ((d.l.c.l.e_2) client).p(new d.l.c.j.a_2<ApiResult<String>>(this) {
            @Override
            public void b(ApiResult<String> entity) {
                // Only code 0 starts the countdown. Any other code passes the server message to
                // i_2.f and leaves the button enabled.
                switch (entity.getCode()) {
                    case 0:
                        startCountdown();
                        break;
                    default:
                        i_2.f(entity.getMsg());
                        break;
                }
            }

            @Override
            public void f(Exception ex) {
                super.f(ex);
                i_2.f(ex.getMessage());
            }
        });
    }

    /**
     * Shows the current value, then, while it is above 0, posts a decrement and a re-entry on
     * sendCodeButton after 1000 ms. Starting from 60 this shows 60s down to 1s, and then the reset
     * text at 0 about 60 seconds later.
     */
    public final void tickCountdown() {
        showCountdown(countdown);
        if (countdown > 0) {
            sendCodeButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countdown--;
                    tickCountdown();
                }
            }, 1000);
        }
    }

    // 设置密码
    public final void setPayPassword() {
        d.l.c.l.b_2 client = d.l.c.b_2.e(this);
        ModifyPayPasswordRequest modifyPayPasswordRequest = new ModifyPayPasswordRequest();
        modifyPayPasswordRequest.setNewPayPassword(passwordInput.getText().toString().trim());
        modifyPayPasswordRequest.setSmsCode(verifyCodeView.getText().toString().trim());
        client.a(modifyPayPasswordRequest);
        ((d.l.c.l.e_2) client).p(new d.l.c.j.a_2<ApiResult<String>>(this) {
            @Override
            public void b(ApiResult<String> entity) {
                i_2.f(entity.getMsg());
                switch (entity.getCode()) {
                    case 0:
                        // Records in MMKV that a payment password now exists, before the screen
                        // closes.
                        kv.encode("paypass", 1);
                        finish();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void f(Exception ex) {
                super.f(ex);
                i_2.f(ex.getMessage());
            }
        });
    }

    /**
     * Any positive value disables both the send button and the phone view, and 0 re-enables them
     * with the original label.
     */
    public final void showCountdown(int secondsLeft) {
        if (secondsLeft > 0) {
            sendCodeButton.setText(secondsLeft + "s后获取");
            sendCodeButton.setEnabled(false);
            phoneView.setEnabled(false);
        } else {
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setEnabled(true);
            phoneView.setEnabled(true);
        }
    }

    /**
     * Restarting always begins at 60 seconds, overwriting any count already running.
     */
    public final void startCountdown() {
        this.countdown = 60;
        tickCountdown();
    }


}
