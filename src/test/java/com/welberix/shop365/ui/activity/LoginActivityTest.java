/*
 * Tests the login screen and its neighbours against the test backend's users. It covers password
 * login, SMS-code login with a sixty-second countdown, and WeChat login that binds a phone first.
 * It also covers registration, password reset and the redirect when the session has expired. The
 * public helpers tap views by their text and read back the shown message, and the tests read the
 * login token kept in MMKV. Whether a user has a house decides whether login finishes or asks to
 * bind a community.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends AppTestBase {

    public static String toast() {
        // String.valueOf turns a null into the text "null" instead of failing.
        return String.valueOf(d.l.f.i_2.lastText);
    }

    /**
     * Typed as TextView so it also works for the screens' EditText fields.
     */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps the view showing the text; returns the toast it gave. */
    public static String tap(Activity a, String text) {
        // Cleared first, so the returned text comes from this tap; if nothing sets it, the result
        // is "null".
        d.l.f.i_2.lastText = null;
        click(a.getWindow().getDecorView(), text);
        return toast();
    }

    /** The latest showing dialog that shows the text. */
    public static Dialog dialog(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog backwards and skips ones no longer showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    private static void tick(long ms) {
        // Moves the main looper's clock forward, running delayed posts such as each countdown
        // step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String opened(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Keeps the leading dot, unlike LifeActivityTest.opened; returns null when nothing was
        // started.
        return i == null ? null : i.getComponent().getShortClassName();
    }

    @Test
    public void passwordLoginChecksFieldsAndAgreementThenOpensMain() {
        // The first user has a house; the second has none.
        backend.state().addUser("13800060001", "pass001").house = new JsonObject();
        backend.state().addUser("13800060002", "pass002");
        LoginActivity login = start(LoginActivity.class);
        assertEquals("请输入手机号和密码", tap(login, "登录"));
        type(login, R.id.phone_input, "13800060001");
        type(login, R.id.password_input, "pass001");
        assertEquals("请阅读并同意用户协议", tap(login, "登录"));
        // Tapping the agreement text ticks it.
        tap(login, "我已阅读并同意");
        type(login, R.id.password_input, "wrong01");
        assertEquals("密码错误", tap(login, "登录"));
        type(login, R.id.password_input, "pass001");
        tap(login, "登录");
        assertTrue(login.isFinishing());
        // The saved token resolves back to the user who logged in.
        assertEquals("13800060001", backend.state().byToken(MMKV.defaultMMKV().decodeString("token")).phone);
        assertEquals(".ui.activity.MainActivity", opened(login));

        login = start(LoginActivity.class);
        // A later start prefills the last phone used.
        assertEquals("13800060001", login.phoneInput.getText().toString());
        type(login, R.id.phone_input, "13800060002");
        type(login, R.id.password_input, "pass002");
        tap(login, "我已阅读并同意");
        tap(login, "登录");
        // Without a house, login stays open and saves no token, yet Main opens and asks the user
        // to bind a community.
        assertFalse(login.isFinishing());
        assertEquals(null, MMKV.defaultMMKV().decodeString("token"));
        Activity main = next(login);
        click(dialog("您还没有绑定社区,请先去绑定").getWindow().getDecorView(), "去绑定");
        assertEquals(".ui.activity.CommunityEditActivity", opened(main));
    }

    @Test
    public void smsCodeLoginCountsDownSixtySeconds() {
        backend.state().addUser("13800060003", "pass003").house = new JsonObject();
        LoginActivity login = start(LoginActivity.class);
        tap(login, "验证码登录");
        assertEquals(View.VISIBLE, login.smsCodeInput.getVisibility());
        type(login, R.id.phone_input, "1380006");
        assertEquals("手机号格式不正确", tap(login, "获取验证码"));
        type(login, R.id.phone_input, "13800060003");
        assertEquals("请输入手机号和验证码", tap(login, "登录"));
        tap(login, "获取验证码");
        // The countdown starts at 60 and locks the phone field.
        assertEquals("60s后获取", login.sendCodeButton.getText().toString());
        assertFalse(login.phoneInput.isEnabled());
        for (int i = 0; i < 59; i++) {
            tick(1000);
        }
        // After 59 ticks of one second, 1 second is left.
        assertEquals("1s后获取", login.sendCodeButton.getText().toString());
        tick(1000);
        // The 60th tick restores the button text and unlocks the phone field.
        assertEquals("获取验证码", login.sendCodeButton.getText().toString());
        assertTrue(login.phoneInput.isEnabled());
        type(login, R.id.sms_code_input, "12345");
        tap(login, "我已阅读并同意");
        assertEquals("验证码错误", tap(login, "登录"));
        // lastSms gives the code the backend sent to this phone.
        type(login, R.id.sms_code_input, backend.state().lastSms("13800060003"));
        tap(login, "登录");
        assertTrue(login.isFinishing());
        assertEquals(".ui.activity.MainActivity", opened(login));
    }

    @Test
    public void wechatLoginBindsAPhoneOnceThenOpensMain() {
        LoginActivity login = start(LoginActivity.class);
        // WeChat login also needs the agreement ticked.
        assertEquals("请阅读并同意用户协议", tapWechat(login));
        tap(login, "我已阅读并同意");
        tapWechat(login);
        next(login); // WeChat answers through the app's entry activity
        // The second started activity is the bind-phone screen.
        Activity bind = next(login);
        assertEquals("请输入手机号和验证码", tap(bind, "绑定"));
        type(bind, R.id.phone_input, "13800060004");
        tap(bind, "获取验证码");
        type(bind, R.id.code_input, backend.state().lastSms("13800060004"));
        // The new phone has no house, so binding continues to the community editor.
        assertEquals("请先绑定社区", tap(bind, "绑定"));
        assertEquals(".ui.activity.CommunityEditActivity", opened(bind));
        // Binding stored the WeChat id on the user.
        String wx = backend.state().user("13800060004").wxId;
        assertNotNull(wx);

        // With a house, the same WeChat user's next login finishes straight into Main.
        backend.state().user("13800060004").house = new JsonObject();
        login = start(LoginActivity.class);
        tap(login, "我已阅读并同意");
        tapWechat(login);
        next(login); // the same WeChat user, with a new code
        assertTrue(login.isFinishing());
        assertEquals("13800060004", backend.state().byToken(MMKV.defaultMMKV().decodeString("token")).phone);
        assertEquals(".ui.activity.MainActivity", opened(login));
    }

    @Test
    public void registerChecksInOrderThenReturnsThePhoneToLogin() {
        // The phone ending in 5 also walks every refusal; the other registers directly.
        for (String phone : new String[]{"13800060005", "13800060006"}) {
            LoginActivity login = start(LoginActivity.class);
            tap(login, "注册账号");
            // Peeked rather than taken, so the request intent is still at hand to deliver the
            // result later.
            Intent asked = shadowOf(login).peekNextStartedActivityForResult().intent;
            Activity register = next(login);
            if (phone.endsWith("5")) {
                type(register, R.id.et_phone, "1380006");
                assertEquals("手机号格式不正确", tap(register, "获取验证码"));
                assertEquals("手机号格式不正确", tap(register, "注册"));
                type(register, R.id.et_phone, phone);
                assertEquals("请输入验证码", tap(register, "注册"));
                type(register, R.id.et_code, "12345");
                assertEquals("请输入密码", tap(register, "注册"));
                // Trimmed to "12345", five characters, below the six-character minimum.
                type(register, R.id.et_password, " 12345 ");
                type(register, R.id.et_confirm_password, "12345");
                assertEquals("密码应为6-16位", tap(register, "注册"));
                type(register, R.id.et_password, "pw" + phone);
                // The password is now valid but the confirmation still reads "12345".
                assertEquals("两次密码输入不一致", tap(register, "注册"));
            }
            type(register, R.id.et_phone, phone);
            tap(register, "获取验证码");
            type(register, R.id.et_code, backend.state().lastSms(phone));
            type(register, R.id.et_password, "pw" + phone);
            // The trailing space is trimmed, so the confirmation matches.
            type(register, R.id.et_confirm_password, "pw" + phone + " ");
            assertEquals("注册成功", tap(register, "注册"));
            assertTrue(register.isFinishing());
            assertEquals("pw" + phone, backend.state().user(phone).password);
            // The register screen's result is handed back by hand, and login fills the new phone
            // into its field.
            shadowOf(login).receiveResult(asked, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
            assertEquals(phone, login.phoneInput.getText().toString());
        }
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeSentToThePhone() {
        for (String phone : new String[]{"13800060007", "13800060008"}) {
            backend.state().addUser(phone, "old" + phone);
            LoginActivity login = start(LoginActivity.class);
            type(login, R.id.phone_input, phone);
            tap(login, "忘记密码");
            Activity forget = next(login);
            // The phone typed on login is carried over to the reset screen.
            assertEquals(phone, ((TextView) forget.findViewById(R.id.forget_phone_input)).getText().toString());
            if (phone.endsWith("7")) {
                assertEquals("请输入密码", tap(forget, "确认"));
                type(forget, R.id.forget_password_input, "12345");
                assertEquals("密码应为6-16位", tap(forget, "确认"));
                type(forget, R.id.forget_password_input, "new" + phone);
                // With no code sent yet, the reset is refused as a wrong code.
                assertEquals("验证码错误", tap(forget, "确认"));
            }
            type(forget, R.id.forget_password_input, "new" + phone);
            tap(forget, "获取验证码");
            assertEquals("60s后获取", ((TextView) forget.findViewById(R.id.forget_send_code)).getText().toString());
            type(forget, R.id.forget_code_input, backend.state().lastSms(phone));
            assertEquals("密码已重置", tap(forget, "确认"));
            assertTrue(forget.isFinishing());
            assertEquals("new" + phone, backend.state().user(phone).password);
        }
    }

    @Test
    public void anAnswerWithCode110ToastsAndOpensLoginOnANewTask() {
        loggedIn("13800060009");
        // The token no longer resolves, so the next backend answer is the expired-session one.
        backend.state().tokens.remove("token-13800060009");
        start(MainActivity.class);
        assertEquals("登录已过期，请重新登录", toast());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Started from the application, so it opens login on a new, cleared task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    /**
     * Like tap, but through the WeChat button field, settling before the message is read.
     */
    private static String tapWechat(LoginActivity login) {
        d.l.f.i_2.lastText = null;
        login.wechatButton.performClick();
        settle();
        return toast();
    }
}
