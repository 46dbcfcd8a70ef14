/*
 * Binds a phone number to the account identified by the EXTRA_OBJ extra, using an SMS code.
 * sendCode checks the number and requests a code. A successful send starts a 60-second countdown:
 * restartCountdown, tickCountdown and updateCodeButton share the countdown and countdownTick
 * fields. bindAccount sends the phone, the code and that id as "BindingWX". On success it either
 * goes to MainActivity or opens CommunityEditActivity, depending on isBinding.
 */
package com.welberix.shop365.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.ui.view.ClearEditText;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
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

public class BindTelActivity extends BaseActivity {
    public ClearEditText phoneInput;
    public EditText codeInput;
    public TextView sendCodeButton;
    public TextView bindButton;
    /**
     * Seconds left before another code can be requested; 0 means the send button is usable.
     */
    public int countdown = 0;
    /**
     * This is replaced on every tick, so removeCallbacks always targets the one runnable still
     * pending.
     */
    public Runnable countdownTick;
    public MMKV storage;
    /**
     * Read from the EXTRA_OBJ extra in initView and sent as WxId.
     */
    public String sourceId;

    private void sendCode(View view) {
        // The trimmed number must pass AppUtil.isPhoneNumber before anything is sent.
        if (!AppUtil.isPhoneNumber(phoneInput.getText().toString().trim())) {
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
                if (result.getCode() != 0) {
                    i_2.f(result.getMsg());
                } else {
                    // The countdown starts only when the reply code is 0, so a failed send leaves
                    // the button enabled for an immediate retry.
                    restartCountdown();
                }
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    private void bindAccount(View view) {
        // Both fields are only checked for being non-empty after trimming. The phone format is not
        // checked again here.
        if (!phoneInput.getText().toString().trim().isEmpty() && !codeInput.getText().toString().trim().isEmpty()) {
            BindAccountRequest bindAccountRequest = new BindAccountRequest();
            bindAccountRequest.setApi("BindingWX");
            bindAccountRequest.setSmsCode(codeInput.getText().toString().trim());
            bindAccountRequest.setUsername(phoneInput.getText().toString().trim());
            bindAccountRequest.setWxId(sourceId);
            b_2 apiRequest = d.l.c.b_2.e(this);
            apiRequest.a(bindAccountRequest);
            ((e_2) apiRequest).p(new a_2<ApiResult<BindParams>>(this) {
                @Override
                public void b(ApiResult<BindParams> result) {
                    if (result.getCode() != 0) {
                        i_2.f(result.getMsg());
                    } else {
                        // The token goes to d.l.c.a_2.e() on every successful bind, but is written
                        // to MMKV under "token" only in the branch below.
                        d.l.c.a_2.e().a("token", result.getData().getToken());
                        if (result.getData().getIsBinding() == 1) {// 1: 已绑定社区
                            storage.encode("token", result.getData().getToken());
                            // 跳转到主页
                            finish();
                            openActivity(MainActivity.class);
                        } else {
                            i_2.f("请先绑定社区");
                            // With isBinding other than 1, this screen stays open under
                            // CommunityEditActivity, which is opened with 614.
                            openActivityWithIndex(CommunityEditActivity.class, 614);
                        }
                    }
                }

                @Override
                public void f(Exception e) {
                    super.f(e);
                    i_2.f(e.getMessage());
                }
            });
        } else {
            i_2.f("请输入手机号和验证码");
        }
    }

    public final void restartCountdown() {
        // Sixty seconds before another code can be requested. A second send that succeeds while
        // a countdown runs starts it again rather than running two.
        sendCodeButton.removeCallbacks(countdownTick);
        this.countdown = 60;
        tickCountdown();
    }

    /**
     * Trace: restartCountdown sets 60, so the button shows "60s后获取" and a runnable is posted for
     * 1000 ms later. That runnable decrements to 59 and ticks again. At 0 the button reads "获取验证码"
     * and is enabled, and nothing more is posted, so a countdown lasts about 60 seconds.
     */
    public final void tickCountdown() {
        updateCodeButton(countdown);
        if (countdown > 0) {
            sendCodeButton.postDelayed(countdownTick = new Runnable() {
                @Override
                public void run() {
                    countdown--;
                    tickCountdown();
                }
            }, 1000);
        }
    }

    /**
     * The parameter hides the field. The phone input is locked while counting, so the number
     * cannot be edited during the countdown.
     */
    public final void updateCodeButton(int countdown) {
        if (countdown > 0) {
            sendCodeButton.setText(countdown + "s后获取");
            sendCodeButton.setEnabled(false);
            phoneInput.setEnabled(false);
        } else {
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setEnabled(true);
            phoneInput.setEnabled(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_tel;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void initView() {
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setLightMode(this);
        // Default MMKV instance; bindAccount writes the token into it.
        storage = MMKV.defaultMMKV();
        sourceId = getIntent().getStringExtra(EXTRA_OBJ);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TextView backText = findViewById(R.id.back_text);
        TextView titleText = findViewById(R.id.title_text);
        phoneInput = findViewById(R.id.phone_input);
        codeInput = findViewById(R.id.code_input);
        sendCodeButton = findViewById(R.id.send_code_button);
        bindButton = findViewById(R.id.bind_button);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {
        // Method references keep the click handlers as private methods that take the clicked view.
        sendCodeButton.setOnClickListener(this::sendCode);
        bindButton.setOnClickListener(this::bindAccount);
    }

    @Override
    public void onDestroy() {
        // A countdown still running is dropped with the screen.
        sendCodeButton.removeCallbacks(countdownTick);
        super.onDestroy();
    }
}
