/*
 * Shows a launch screen that loads a bundled drawable into a Fresco view, then routes to the main
 * or login screen after a countdown of about three seconds. While the MMKV flag agree is unset, a
 * consent dialog is shown instead, and the countdown starts only after the user confirms.
 * Declining finishes the activity. The end of the countdown and the skip button both lead to
 * jumpToNext, which picks the destination from the stored token and finishes this screen. initView
 * must bind skipButton and kv before the countdown starts, because both timer callbacks use them.
 */
package com.welberix.shop365.ui.activity;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welberix.shop365.R;
import com.welberix.shop365.base.BaseActivity;
import com.hjq.shape.view.ShapeTextView;
import com.tencent.mmkv.MMKV;


/**
 * 启动页：
 * - 从 drawable/splash 读取启动图
 * - 显示 “Ns跳过” 倒计时；倒计时结束或点击后进入下一页
 * - 未同意协议时弹出“同意/拒绝”弹窗，拒绝时关闭启动页
 */
public class SplashActivity extends BaseActivity {
    private boolean paused = false;
    private ShapeTextView skipButton;
    private SimpleDraweeView splashImage;
    private MMKV kv;
    private String token;


    // 倒计时：每秒更新跳过按钮文案
    private CountDownTimer skipTimer = new CountDownTimer(3200, 1000) {
        // Integer division floors the remaining time. Ticks arrive at about 3200, 2200 and 1200 ms
        // left, which shows 3s, 2s and 1s. The extra 200 ms keeps the first label at 3 rather than
        // 2 once a few milliseconds have passed. No tick fires for the final stretch, which is
        // shorter than the interval.
        public void onTick(long millisUntilFinished) {
            skipButton.setText(millisUntilFinished / 1000 + "s跳过");
        }

        // The label is forced to 0s because the last tick showed 1s. Navigation then proceeds
        // exactly as a skip press does.
        public void onFinish() {
            skipButton.setText("0s跳过");
            jumpToNext();
        }
    };

    /**
     * 跳过按钮点击事件：直接跳转到下一页
     */
    private void onSkipClick(View view) {
        // The timer is not cancelled here; it is stopped in onDestroy, after jumpToNext has called
        // finish.
        jumpToNext();
    }

    /**
     * 关闭应用，结束当前Activity
     */
    private void closeApp() {
        // Ends only this activity; the consent dialog uses it as its decline action.
        finish();
    }

    /**
     * The token is read fresh from MMKV on each call. A null or empty token routes to
     * LoginActivity and any other value to MainActivity. The three cached keys are removed on both
     * paths, before the next screen opens.
     */
    private void jumpToNext() {

        // 检查登录状态
        token = kv.decodeString("token");
        // 移除 home_top、mine_top、mine_border 三项缓存
        kv.removeValuesForKeys(new String[]{"home_top", "mine_top", "mine_border"});
        if (token != null && !token.isEmpty()) {
            openActivity(MainActivity.class);
        } else {
            // 未登录则进入登录页
            openActivity(LoginActivity.class);
        }
        // 关闭启动页，返回不回到启动页
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void initView() {
        // kv must be assigned before skipTimer can start, because jumpToNext dereferences it.
        kv = MMKV.defaultMMKV();
        skipButton = findViewById(R.id.splash_skip_button);
        FrameLayout container = findViewById(R.id.splash_container);
        splashImage = findViewById(R.id.splash_image);

        // 从 drawable/splash 读取启动图资源，并获取资源 ID
        Resources r = getResources();
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                r.getResourcePackageName(R.drawable.splash) + '/' +
                r.getResourceTypeName(R.drawable.splash) + '/' +
                r.getResourceEntryName(R.drawable.splash));
        AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(uri);
        // Autoplay lets an animated splash image run without an explicit start call.
        controllerBuilder.setAutoPlayAnimations(true);
        // Handing over the view's current controller lets the builder reuse it rather than always
        // creating a new one.
        controllerBuilder.setOldController(splashImage.getController());
        final AbstractDraweeController draweeController = controllerBuilder.build();
        splashImage.setController(draweeController);

        // Written on every launch and before the consent check, so it is set whether or not the
        // dialog appears.
        kv.encode("showSplash", true);
        // 若未同意协议，显示说明弹窗；否则开始倒计时
        boolean isAgree = kv.decodeBool("agree");
        // decodeBool yields false for a missing key, so a fresh install takes the dialog branch.
        if (!isAgree) {
            // 构建用户协议对话框内容
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            String describe = "    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。" +
                    "为了更好地保障您的个人权益，在您使用我们的产品前,请务必审慎阅读《隐私政策》和《用户协议》内的所有条款,尤其是:\n" +
                    "1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n" +
                    "2.约定我们的限制责任、免责条款;\n" +
                    "3.其他以颜色或加粗进行标识的重要条款。\n" +
                    "如您对以上协议有任何疑问，可通过发邮件至service@mail.example与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。";
            spannableString.append(describe);
            ClickableSpan span2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Passes a page title and a URL as the two extras for WebActivity.
                    openActivityWithTwoSerializables(WebActivity.class, "隐私政策", "https://h5.store.example/#/pages/privacy-policy/privacy-policy?show=1");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // super runs first so the default link styling applies; the color is then
                    // overridden with main_bg.
                    super.updateDrawState(ds);
                    // 关闭下划线
                    ds.setColor(getResources().getColor(R.color.main_bg));
                    ds.setUnderlineText(false);
                }
            };
            // The offsets are char indices into describe with an exclusive end, chars 66 through
            // 71 here. Changing the text before them shifts which characters become clickable.
            spannableString.setSpan(span2, 66, 72, 0);
            ClickableSpan span3 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    openActivityWithTwoSerializables(WebActivity.class, "服务协议", "https://h5.store.example/#/pages/service-agreement/service-agreement?show=1");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // 关闭下划线
                    ds.setColor(getResources().getColor(R.color.main_bg));
                    ds.setUnderlineText(false);
                }
            };
            // Same convention as above: chars 73 through 78 open the service agreement page.
            spannableString.setSpan(span3, 73, 79, 0);
            new d.o.b.a_2.a_3(this)
                    .b("个人信息保护指引",
                            spannableString,
                            "拒绝",
                            "同意并继续", new d.o.b.e.c_2() {

                                @Override
                                public void onConfirm() {
                                    // Persisting agree before starting the timer means later
                                    // launches skip the dialog and go straight to the countdown.
                                    kv.encode("agree", true);
                                    skipTimer.start();
                                }
                            }, () -> {
                                // Declining finishes only this activity and leaves agree false, so
                                // the dialog shows again on the next launch.
                                closeApp();
                            }, false)
                    .J();
        } else {
            // 已同意，开始3秒倒计时
            skipTimer.start();
        }
    }


    @Override
    public void loadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清理倒计时，避免内存泄漏
        if (skipTimer != null) {
            // Stops a countdown that is still running, for example after a skip press has finished
            // this screen, so it no longer updates the label or calls jumpToNext.
            skipTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only the first back-key event returns without reaching super. Repeated events and
            // every other key get the default handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (paused) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void initListeners() {
        // 跳过按钮点击事件
        skipButton.setOnClickListener(v -> {
            onSkipClick(v);
        });
    }
}
