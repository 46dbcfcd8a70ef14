/*
 * Signs the user in by password, SMS code or WeChat, each path ending in a request whose result
 * decides which screen opens next. Opening the screen deletes the saved "token" from MMKV and
 * refills the phone field from the saved "username"; a successful login writes both again, but the
 * token reaches MMKV only when getIsBinding() is 1. Password and SMS modes share login(), which
 * chooses the API by whether the password field is visible, and the SMS countdown keeps itself
 * going through countdownTick posted on the send button. The screen registers with EventBus in
 * initView and unregisters in onDestroy; String events containing "code" become LoginWX requests.
 */
package com.welberix.shop365.ui.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.ui.view.ClearEditText;
import com.welberix.shop365.ui.view.SmoothCheckBox;
import com.welberix.shop365.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import app.net.ApiResult;
import app.shop.model.BindParams;
import app.api.request.BindAccountRequest;
import app.api.request.SendSmsCodeRequest;
import app.list.decor.AppUtil;

import d.l.c.j.a_2;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;
import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.UUID;

public class LoginActivity extends BaseActivity {
    public ClearEditText phoneInput;
    public EditText passwordInput;
    public EditText smsCodeInput;
    public ImageView eyeIcon;
    public SmoothCheckBox agreeCheckBox;
    public TextView agreeLabel;
    public TextView serviceAgreementLink;
    public TextView loginButton;
    public TextView forgotPasswordButton;
    public TextView registerButton;
    public TextView switchModeButton;
    public TextView modeLabel;
    public TextView sendCodeButton;
    public TextView titleText;

    /**
     * True while the password is masked by PasswordTransformationMethod; flipped only by
     * onPasswordVisibilityClick, together with the eye icon.
     */
    public boolean passwordHidden = true;
    /**
     * Seconds left before the send-code button is enabled again; 0 when no countdown runs.
     */
    public int countdownSeconds = 0;
    /**
     * The last tick posted, kept so startCountdown and onDestroy can remove a pending one from the
     * button.
     */
    public Runnable countdownTick;
    public IWXAPI wxApi;
    public ImageView wechatButton;

    public MMKV storage;
    /**
     * JPush registration id, read again before each login request and sent with it.
     */
    public String registrationId = "";

    @Override
    public void initView() {
        // Registered before anything else so String events reach onMessageEvent for the life of
        // the screen; onDestroy unregisters.
        EventBus.getDefault().register(this);
        storage = MMKV.defaultMMKV();
        JPushInterface.setDebugMode(false);
        // JPush is set up here so getRegistrationID can be read whenever a login request is built.
        JPushInterface.init(this);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setLightMode(this);


        phoneInput = findViewById(R.id.phone_input);
        passwordInput = findViewById(R.id.password_input);
        smsCodeInput = findViewById(R.id.sms_code_input);
        eyeIcon = findViewById(R.id.eye_icon);
        agreeCheckBox = findViewById(R.id.agree_checkbox);
        agreeLabel = findViewById(R.id.agree_label);
        serviceAgreementLink = findViewById(R.id.service_agreement_link);
        loginButton = findViewById(R.id.login_button);
        titleText = findViewById(R.id.title_text);
        forgotPasswordButton = findViewById(R.id.forgot_password_button);
        registerButton = findViewById(R.id.register_button);
        switchModeButton = findViewById(R.id.switch_mode_button);
        modeLabel = findViewById(R.id.mode_label);
        sendCodeButton = findViewById(R.id.send_code_button);
        wechatButton = findViewById(R.id.wechat_button);


        // Any saved token is dropped on entry, so MMKV holds no token until a login succeeds with
        // getIsBinding() equal to 1.
        storage.removeValuesForKeys(new String[]{"token"});
        // Prefills the last account that logged in, or an empty field if none was saved.
        phoneInput.setText(storage.decodeString("username", ""));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 101 is the request code onRegisterClick uses; only when the result code is 202 is the
        // returned "username" put into the phone field.
        if (requestCode == 101 && resultCode == 202) {
            String phone = intent.getStringExtra("username");
            phoneInput.setText(phone);
        }
    }

    @Subscribe
    public void onMessageEvent(String message) {
        // Only strings containing "code" are handled, so the "缴费成功" string the payment screens
        // post is ignored here. Every "code" in the text is removed and the rest, e.g. "abc" from
        // "codeabc", is sent as the WeChat code with the current registration id.
        if (message != null && message.contains("code")) {
            message = message.replace("code", "");
            registrationId = JPushInterface.getRegistrationID(LoginActivity.this);
            BindAccountRequest request = new BindAccountRequest();
            request.setApi("LoginWX");
            request.setRegistrationId(registrationId);
            request.setCode(message);
            b_2 apiRequest = d.l.c.b_2.e(LoginActivity.this);
            apiRequest.a(request);
            ((e_2) apiRequest).p(new a_2<ApiResult<BindParams>>(LoginActivity.this) {
                @Override
                public void b(ApiResult<BindParams> result) {
                    switch (result.getCode()) {
                        case 0:
                            // When getIsBindingWx() is 1, the username and token are taken as in
                            // login(); otherwise BindTelActivity opens with the wxId turned into a
                            // string, and this screen stays.
                            if (result.getData().getIsBindingWx() == 1) {
                                storage.encode("username", result.getData().getUsername());
                                d.l.c.a_2.getInstance().a("token", result.getData().getToken());
                                // Only when getIsBinding() is 1 is the token also written to MMKV
                                // and this screen finished; otherwise MainActivity opens with
                                // index 614 while the login screen stays below it.
                                if(result.getData().getIsBinding()==1){
                                    storage.encode("token", result.getData().getToken());
                                    finish();
                                    openActivity(MainActivity.class);
                                }else {
                                    openActivityWithIndex(MainActivity.class, 614);
                                }
                            } else {
                                openActivityWithSerializable(BindTelActivity.class, result.getData().getWxId() + "");
                            }
                            break;
                        default:
                            i_2.f(result.getMsg());
                            break;
                    }
                }

                @Override
                public void f(Exception e) {
                    super.f(e);
                    i_2.f(e.getMessage());
                }
            });
        }
    }

    @Override
    public void initListeners() {

        registerButton.setOnClickListener(this::onRegisterClick);
        forgotPasswordButton.setOnClickListener(this::onForgetClick);
        agreeLabel.setOnClickListener(this::onAgreeClick);
        loginButton.setOnClickListener(this::onLoginClick);
        serviceAgreementLink.setOnClickListener(this::onAgreementClick);
        eyeIcon.setOnClickListener(this::onPasswordVisibilityClick);
        switchModeButton.setOnClickListener(this::onSwitchLoginModeClick);
        sendCodeButton.setOnClickListener(this::onSendCodeClick);
        wechatButton.setOnClickListener(this::onWechatLoginClick);


    }

    // ================= 注册处理 =================
    private void onRegisterClick(View v) {
        // Opened with request code 101, which onActivityResult checks before it picks up the new
        // username.
        openActivityForResult(RegisterActivity.class, 101);
    }

    // ================= 忘记密码处理 =================
    private void onForgetClick(View v) {
        // Passes the trimmed phone text, even if empty, as the serializable extra of the reset
        // screen.
        openActivityWithSerializable(ForgetActivity.class, phoneInput.getText().toString().trim());
    }

    // ================= 协议同意处理 =================
    private void onAgreeClick(View v) {
        // Tapping the label flips the same checkbox that login() and onWechatLoginClick check
        // before sending anything.
        agreeCheckBox.setChecked(!agreeCheckBox.isChecked(), true);
    }

    // ================= 登录按钮处理 =================
    private void onLoginClick(View v) {
        login();
    }

    // ================= 服务协议处理 =================
    private void onAgreementClick(View v) {
        openActivityWithTwoSerializables(WebActivity.class, "服务协议", "https://h5.app.example/#/pages/service-agreement/service-agreement?show=1");
    }

    // ================= 密码可见性切换 =================
    private void onPasswordVisibilityClick(View v) {
        // passwordHidden, the transformation method and the eye icon change together, so the icon
        // always matches how the text is shown.
        if (passwordHidden) {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordHidden = false;
            eyeIcon.setImageResource(R.drawable.icon_eye_open);
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordHidden = true;
            eyeIcon.setImageResource(R.drawable.icon_eye);
        }
        // 保持光标位置
        passwordInput.setSelection(passwordInput.getText().toString().length());
    }

    // ================= 登录方式切换 =================
    private void onSwitchLoginModeClick(View v) {
        // The current mode is read from the button's own text: while it offers "验证码" login, the
        // screen is in password mode. Fields are hidden with INVISIBLE, and login() tells the
        // modes apart by the password field's visibility, so both must change together.
        if (switchModeButton.getText().toString().contains("验证码")) {
            switchModeButton.setText("密码登录");
            modeLabel.setText("验证码");
            titleText.setText("验证码登录");
            passwordInput.setVisibility(View.INVISIBLE);
            eyeIcon.setVisibility(View.INVISIBLE);
            smsCodeInput.setVisibility(View.VISIBLE);
            sendCodeButton.setVisibility(View.VISIBLE);
        } else {
            switchModeButton.setText("验证码登录");
            modeLabel.setText("密码");
            titleText.setText("登录");
            passwordInput.setVisibility(View.VISIBLE);
            eyeIcon.setVisibility(View.VISIBLE);
            smsCodeInput.setVisibility(View.INVISIBLE);
            sendCodeButton.setVisibility(View.INVISIBLE);
        }
    }

    // ================= 获取验证码处理 =================
    private void onSendCodeClick(View v) {
        // The number is checked before any request; the countdown starts only after the server
        // answers with code 0, so a failed send leaves the button usable.
        if (!AppUtil.isValidPhone(phoneInput.getText().toString().trim())) {
            i_2.f("手机号格式不正确");
            return;
        }
        b_2 apiRequest = d.l.c.b_2.e(this);
        SendSmsCodeRequest request = new SendSmsCodeRequest();
        request.setPhone(phoneInput.getText().toString().trim());
        apiRequest.a(request);
        ((e_2) apiRequest).p(new a_2<ApiResult<String>>(this) {
            @Override
            public void b(ApiResult<String> result) {
                switch (result.getCode()) {
                    case 0:
                        startCountdown();
                        break;
                    default:
                        i_2.f(result.getMsg());
                        break;
                }
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    // ================= 微信登录处理 =================
    private void onWechatLoginClick(View v) {
        // The agreement must be checked before WeChat is contacted, as login() also requires.
        if (!agreeCheckBox.isChecked()) {
            i_2.f("请阅读并同意用户协议");
            return;
        }
        loginWithWechat();
    }

    // ================= 微信登录逻辑 =================
    public final void loginWithWechat() {
        // A new IWXAPI is created and registered on every tap, and the installed check runs before
        // any authorisation request is sent.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // 注册微信应用
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // 检查是否安装微信
        if (!wxApi.isWXAppInstalled()) {
            i_2.f("请先安装微信");
            return;
        }
        // 发起授权请求
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Each request carries a freshly generated random UUID as its state.
        req.state = UUID.randomUUID().toString();
        wxApi.sendReq(req);
    }

    // ================= 验证码倒计时 =================
    public final void updateSendCodeButton(int seconds) {
        // While counting, both the send button and the phone field are disabled, so the number the
        // code went to cannot be edited; at 0 both are enabled again.
        if (seconds > 0) {
            sendCodeButton.setText(seconds + "s后获取");
            sendCodeButton.setEnabled(false);
            phoneInput.setEnabled(false);

        } else {
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setEnabled(true);
            phoneInput.setEnabled(true);
        }
    }

    /**
     * Starts from 60. Each tick re-posts itself on the button one second later, so the button is
     * re-enabled after about 60 seconds. A countdown already running is dropped first, so two sends
     * that both succeed run one countdown.
     */
    public final void startCountdown() {
        sendCodeButton.removeCallbacks(countdownTick);
        countdownSeconds = 60;
        scheduleCountdown();
    }

    /**
     * Shows the current count, then posts the next tick one second later only while the count is
     * above 0. From 60 the button reads 60s, 59s down to 1s, and at 0 the normal label returns and
     * no further tick is posted.
     */
    public final void scheduleCountdown() {
        updateSendCodeButton(countdownSeconds);
        if (countdownSeconds > 0) {
            sendCodeButton.postDelayed(countdownTick = new Runnable() {
                @Override
                public void run() {
                    countdownSeconds--;
                    scheduleCountdown();
                }
            }, 1000);
        }
    }

    @Override
    public void onDestroy() {
        // A countdown still running and the event subscription are dropped with the screen.
        sendCodeButton.removeCallbacks(countdownTick);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * The empty-field check for the active mode runs before the agreement check, so a missing
     * field is reported first and nothing is sent until both pass.
     */
    public final void login() {
        BindAccountRequest request = new BindAccountRequest();
        request.setUsername(phoneInput.getText().toString().trim());
        // The mode is taken from the password field's visibility, which onSwitchLoginModeClick
        // sets; the username is already in the request either way.
        if (passwordInput.getVisibility() == View.VISIBLE) {
            if (phoneInput.getText().toString().trim().isEmpty() || passwordInput.getText().toString().trim().isEmpty()) {
                i_2.f("请输入手机号和密码");
                return;
            }
            request.setApi("Login");
            request.setPassword(passwordInput.getText().toString().trim());
        } else {
            if (phoneInput.getText().toString().trim().isEmpty() || smsCodeInput.getText().toString().trim().isEmpty()) {
                i_2.f("请输入手机号和验证码");
                return;
            }
            request.setApi("LoginSmsCode");
            request.setSmsCode(smsCodeInput.getText().toString().trim());
        }
        if (!agreeCheckBox.isChecked()) {
            i_2.f("请阅读并同意用户协议");
            return;
        }
        // The registration id is read from JPush for each request rather than cached from an
        // earlier one.
        registrationId = JPushInterface.getRegistrationID(LoginActivity.this);
        b_2 apiRequest = d.l.c.b_2.e(LoginActivity.this);
        request.setRegistrationId(registrationId);
        apiRequest.a(request);
        ((e_2) apiRequest).p(new a_2<ApiResult<BindParams>>(LoginActivity.this) {
            @Override
            public void b(ApiResult<BindParams> result) {
                switch (result.getCode()) {
                    case 0:
                        // The token is always passed to the d.l.c.a_2 instance and the username
                        // saved, but MMKV gets the token only in the getIsBinding() == 1 branch,
                        // matching the WeChat path.
                        d.l.c.a_2.getInstance().a("token", result.getData().getToken());
                        storage.encode("username", result.getData().getUsername());
                        if(result.getData().getIsBinding()==1){
                            storage.encode("token", result.getData().getToken());
                            finish();
                            openActivity(MainActivity.class);
                        }else {
                            openActivityWithIndex(MainActivity.class, 614);
                        }
                        break;
                    default:
                        i_2.f(result.getMsg());
                        break;
                }
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }


}
