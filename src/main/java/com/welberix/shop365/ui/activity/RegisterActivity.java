/*
 * Registration screen that checks a phone number, an SMS code and a password entered twice, then
 * sends a RegisterRequest. On a reply with code 0 it hands the phone back to the caller with
 * result 202 and closes. A separate send-code path checks the phone, sends a SendSmsCodeRequest
 * and, on code 0, starts a 60-step countdown. Runnables posted on the send button drive that
 * countdown, and the button and phone field stay disabled until it ends. startCountdown,
 * tickCountdown and onDestroy share countdown and countdownTick, and cancel the pending step
 * before restarting or tearing down. The two eye icons toggle masking of each password field
 * independently.
 */
package com.welberix.shop365.ui.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.R;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.ui.view.ClearEditText;

import app.net.ApiResult;
import app.api.request.RegisterRequest;
import app.api.request.SendSmsCodeRequest;
import app.list.decor.AppUtil;
import d.l.c.j.a_2;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {
    
    // 验证码倒计时
    private int countdown = 0;
    /**
     * Holds the most recently posted countdown step, so removeCallbacks can cancel the one still
     * pending; it stays null until the first tick is posted.
     */
    private Runnable countdownTick;
    
    // 密码是否处于隐藏状态
    private boolean isPasswordHidden = true;
    private boolean isConfirmPasswordHidden = true;
    
    // Views
    private ClearEditText phoneEt;
    private EditText passwordEt;
    private EditText confirmPasswordEt;
    private EditText codeEt;
    private TextView sendCodeBtn;
    private ImageView passwordToggle;
    private ImageView confirmPasswordToggle;
    private TextView registerBtn;
    private TextView loginLink;
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }
    
    @Override
    public boolean isLazyLoad() {
        return false;
    }
    
    @Override
    public void initView() {
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setLightMode(this);
        
        // 初始化Views
        registerBtn = findViewById(R.id.btn_register);
        loginLink = findViewById(R.id.btn_back_login);
        phoneEt = (ClearEditText) findViewById(R.id.et_phone);
        ClearEditText usernameEt = (ClearEditText) findViewById(R.id.et_username);
        passwordEt = (EditText) findViewById(R.id.et_password);
        confirmPasswordEt = (EditText) findViewById(R.id.et_confirm_password);
        codeEt = (EditText) findViewById(R.id.et_code);
        sendCodeBtn = (TextView) findViewById(R.id.btn_send_code);
        passwordToggle = (ImageView) findViewById(R.id.iv_password_toggle);
        confirmPasswordToggle = (ImageView) findViewById(R.id.iv_confirm_password_toggle);
    }
    
    @Override
    public void initListeners() {
        // 密码可见性切换
        passwordToggle.setOnClickListener(this::togglePasswordVisibility);
        
        // 确认密码可见性切换
        confirmPasswordToggle.setOnClickListener(this::toggleConfirmPasswordVisibility);
        
        // 注册按钮
        registerBtn.setOnClickListener(this::doRegister);
        
        // 返回登录
        loginLink.setOnClickListener(this::onBackClick);
        
        // 发送验证码
        sendCodeBtn.setOnClickListener(this::sendCode);
    }
    
    @Override
    public void loadData() {
        // 不需要
    }
    
    /**
     * 密码可见性切换
     */
    private void togglePasswordVisibility(View v) {
        // The flag and the icon always change together: after an odd number of taps the text is
        // plain with pwd_eye_open, and after an even number it is masked with pwd_eye_closed.
        if (isPasswordHidden) {
            // 显示密码
            passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isPasswordHidden = false;
            passwordToggle.setImageResource(R.drawable.pwd_eye_open);
        } else {
            // 隐藏密码
            passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isPasswordHidden = true;
            passwordToggle.setImageResource(R.drawable.pwd_eye_closed);
        }
        // 将光标移到末尾
        passwordEt.setSelection(passwordEt.getText().toString().length());
    }
    
    /**
     * 确认密码可见性切换
     */
    private void toggleConfirmPasswordVisibility(View v) {
        // Same toggle as for the first password field, with its own flag, so the two fields can be
        // shown or masked independently.
        if (isConfirmPasswordHidden) {
            // 显示密码
            confirmPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isConfirmPasswordHidden = false;
            confirmPasswordToggle.setImageResource(R.drawable.pwd_eye_open);
        } else {
            // 隐藏密码
            confirmPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isConfirmPasswordHidden = true;
            confirmPasswordToggle.setImageResource(R.drawable.pwd_eye_closed);
        }
        // 将光标移到末尾
        confirmPasswordEt.setSelection(confirmPasswordEt.getText().toString().length());
    }
    
    /**
     * 执行注册
     */
    private void doRegister(View v) {
        // 验证手机号
        String phone = phoneEt.getText().toString().trim();
        // Checks run in a fixed order: phone, code, both passwords non-empty, length, then match.
        // The first failure passes its message to i_2.f and returns, so each tap gives at most one
        // message and sends no request on failure.
        if (!AppUtil.isValidPhone(phone)) {
            i_2.f("手机号格式不正确");
            return;
        }
        
        // 验证验证码
        String code = codeEt.getText().toString().trim();
        // The code is only checked for being non-empty, with no length or format check here.
        if (code.isEmpty()) {
            i_2.f("请输入验证码");
            return;
        }
        
        // 验证密码
        if (passwordEt.getText().toString().trim().isEmpty()
                || confirmPasswordEt.getText().toString().trim().isEmpty()) {
            i_2.f("请输入密码");
            return;
        }
        
        // Length counts the trimmed text: "  abc12  " is 5 characters and is refused, 16
        // characters pass and 17 do not.
        if (passwordEt.getText().toString().trim().length() > 16
                || passwordEt.getText().toString().trim().length() < 6) {
            i_2.f("密码应为6-16位");
            return;
        }
        
        // Both sides are trimmed before comparing, so "abc123 " and "abc123" count as equal, and
        // the trimmed form is what gets sent.
        if (!passwordEt.getText().toString().trim().equals(confirmPasswordEt.getText().toString().trim())) {
            i_2.f("两次密码输入不一致");
            return;
        }
        
        // 执行注册请求
        sendRegisterRequest();
    }
    
    /**
     * 发送注册请求
     */
    private void sendRegisterRequest() {
        b_2 call = d.l.c.b_2.e(this);
        RegisterRequest data = new RegisterRequest();
        // The trimmed phone number is sent as the username, and password and code are trimmed the
        // same way they were validated.
        data.setUsername(phoneEt.getText().toString().trim());
        data.setPassword(passwordEt.getText().toString().trim());
        data.setSmsCode(codeEt.getText().toString().trim());
        call.a(data);
        ((e_2) call).p(new a_2<ApiResult<String>>(RegisterActivity.this) {
            @Override
            public void b(ApiResult<String> data) {
                // The message is shown before the code is checked, so both refusals and successes
                // display it, and only code 0 goes on to return a result.
                i_2.f(data.getMsg());
                if (data.getCode() != 0) return;
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                intent.putExtra("username", phoneEt.getText().toString().trim());
                // Result code 202 carries the phone under "username" back to whichever activity
                // started this one for a result.
                setResult(202, intent);
                finish();
            }
            
            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }
    
    /**
     * 发送验证码
     */
    private void sendCode(View v) {
        // Only the phone is validated before asking for a code. The countdown starts only on a
        // reply with code 0, so a refused or failed send leaves the button enabled for another
        // try.
        String phone = phoneEt.getText().toString().trim();
        if (!AppUtil.isValidPhone(phone)) {
            i_2.f("手机号格式不正确");
            return;
        }
        
        b_2 call = d.l.c.b_2.e(RegisterActivity.this);
        SendSmsCodeRequest data = new SendSmsCodeRequest();
        data.setPhone(phone);
        call.a(data);
        ((e_2) call).p(new a_2<ApiResult<String>>(RegisterActivity.this) {
            @Override
            public void b(ApiResult<String> data) {
                if (data.getCode() != 0) {
                    i_2.f(data.getMsg());
                    return;
                }
                startCountdown();
            }
            
            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }
    
    /**
     * 倒计时逻辑
     */
    private void tickCountdown() {
        // Each tick redraws the button for the current value and, while it is above 0, posts the
        // next step 1000 ms later. Starting from 60, that gives 60 decrements; at 0 the button and
        // phone field are re-enabled and nothing more is posted.
        updateCodeButton(countdown);
        if (countdown > 0) {
            sendCodeBtn.postDelayed(countdownTick = () -> {
                countdown--;
                tickCountdown();
            }, 1000);
        }
    }
    
    /**
     * 更新验证码按钮状态
     */
    private void updateCodeButton(int remaining) {
        // For example, remaining 45 shows "45s后获取" with the button and phone field disabled; any
        // value of 0 or less restores the default text and re-enables both.
        if (remaining > 0) {
            sendCodeBtn.setText(remaining + "s后获取");
            sendCodeBtn.setEnabled(false);
            phoneEt.setEnabled(false);
        } else {
            sendCodeBtn.setText("获取验证码");
            sendCodeBtn.setEnabled(true);
            phoneEt.setEnabled(true);
        }
    }
    
    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // This is reached after each successful send. Two quick taps can both succeed before the
        // button is disabled, so a countdown already running is dropped before starting again.
        sendCodeBtn.removeCallbacks(countdownTick);
        // Restarting always begins again at 60, even when an earlier countdown was partway
        // through.
        countdown = 60;
        tickCountdown();
    }
    
    /**
     * 返回登录
     */
    public void onBackClick(View v) {
        // Closes without calling setResult, so the caller gets RESULT_CANCELED and no "username"
        // extra.
        finish();
    }

    @Override
    public void onDestroy() {
        // A countdown still running is dropped with the screen.
        sendCodeBtn.removeCallbacks(countdownTick);
        super.onDestroy();
    }
}
