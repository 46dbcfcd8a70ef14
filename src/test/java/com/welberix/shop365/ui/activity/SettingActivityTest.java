/*
 * Reaches settings the way a user does, through Main's Mine tab and the gear icon. The
 * MainActivity is kept so the avatar test can see Mine reload. The tests cover changing the login
 * password with its field checks, setting the pay password with an SMS code, uploading an avatar
 * through the picture-selector listener, logging out, and the account-deletion notice that changes
 * nothing.
 */
package com.welberix.shop365.ui.activity;

import static com.welberix.shop365.ui.activity.LoginActivityTest.dialog;
import static com.welberix.shop365.ui.activity.LoginActivityTest.tap;
import static com.welberix.shop365.ui.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class SettingActivityTest extends AppTestBase {

    /**
     * Set by setting() and read after each upload, to check that the Mine avatar's tag follows the
     * new icon.
     */
    private MainActivity main;

    /** Main → Mine tab → ⚙, as the user gets there. */
    private Activity setting(String phone) {
        loggedIn(phone);
        main = start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.main_tab_mine)).setChecked(true);
        settle();
        main.findViewById(R.id.settingsIcon).performClick();
        return next(main);
    }

    @Test
    public void changePasswordChecksTheFieldsAndSendsTheOldOne() {
        // tapped returns the same activity, so next picks up the screen that the tap started.
        Activity change = next(tapped(setting("13800060101"), "修改登录密码"));
        assertEquals("13800060101", ((TextView) change.findViewById(R.id.usernameView)).getText().toString());
        assertEquals("请输入密码", tap(change, "确认修改"));
        type(change, R.id.newPassEdit, "12345678901234567");
        type(change, R.id.confirmPassEdit, "12345678901234567");
        // 17 characters passes the empty check but is outside 6-16. Each later check (mismatch,
        // then wrong old password) is reached by fixing only the field the previous message named.
        assertEquals("密码应为6-16位", tap(change, "确认修改"));
        type(change, R.id.newPassEdit, "abcdef");
        type(change, R.id.confirmPassEdit, "abcdeg");
        assertEquals("两次密码输入不一致", tap(change, "确认修改"));
        type(change, R.id.confirmPassEdit, "abcdef");
        assertEquals("原密码错误", tap(change, "确认修改"));
        String old = "secret1";
        // Both ends of the allowed length, 6 and 16, are accepted. Each new password becomes the
        // next round's old one, which proves the backend stored it. The screen stays open after
        // success.
        for (String pass : new String[]{"abcdef", "1234567890123456"}) {
            type(change, R.id.oldPassEdit, old);
            type(change, R.id.newPassEdit, pass);
            type(change, R.id.confirmPassEdit, pass);
            assertEquals("修改成功", tap(change, "确认修改"));
            assertFalse(change.isFinishing());
            assertEquals(pass, backend.state().user("13800060101").password);
            old = pass;
        }
    }

    @Test
    public void payPasswordIsSetWithACodeSentToTheStoredPhone() {
        Activity setting = setting("13800060102");
        for (String pass : new String[]{"654321", "102030"}) {
            // Resets the stored flag so each round starts as a user without a pay password;
            // success must set it to 1.
            MMKV.defaultMMKV().encode("paypass", 0);
            Activity pay = next(tapped(setting, "支付密码"));
            assertEquals("13800060102", ((TextView) pay.findViewById(R.id.tv_phone)).getText().toString());
            if (pass.equals("654321")) {
                assertEquals("请输入密码", tap(pay, "确认"));
                type(pay, R.id.et_password, "12345");
                assertEquals("密码应为6-16位", tap(pay, "确认"));
            }
            type(pay, R.id.et_password, pass);
            // Requesting a code starts the 60-second countdown label. The code typed next is the
            // backend's last SMS to the phone shown on screen.
            tap(pay, "获取验证码");
            assertEquals("60s后获取", ((TextView) pay.findViewById(R.id.tv_send_code)).getText().toString());
            type(pay, R.id.et_verify_code, backend.state().lastSms("13800060102"));
            assertEquals("支付密码设置成功", tap(pay, "确认"));
            assertTrue(pay.isFinishing());
            assertEquals(1, MMKV.defaultMMKV().decodeInt("paypass"));
            assertEquals(pass, backend.state().user("13800060102").payPassword);
        }
    }

    @Test
    public void avatarFromCameraOrGalleryIsUploadedAndMineReloads() throws Exception {
        Activity setting = setting("13800060103");
        String before = "";
        String picker = "com.luck.picture.lib.PictureSelectorCamera";
        // The camera round expects the camera picker class. The gallery round expects the other
        // class, assigned at the end of the loop.
        for (String choice : new String[]{"拍照", "从手机相册选择"}) {
            forgetTaps();
            setting.findViewById(R.id.avatar).performClick();
            settle();
            click(dialog(choice).getWindow().getDecorView(), choice);
            assertTrue(shadowOf(setting).getNextStartedActivity().getComponent().getClassName().startsWith(picker));
            // A picture the picker left uncompressed (no compressed path) uploads nothing.
            PictureSelectionConfig.listener.onResult(List.of(new LocalMedia()));
            assertEquals(before, backend.state().user("13800060103").icon);
            // A real three-byte file at the compress path is what gets uploaded, and the icon must
            // then differ from the previous round's.
            File photo = File.createTempFile("avatar", ".jpg");
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            LocalMedia media = new LocalMedia();
            media.setCompressPath(photo.getPath());
            d.l.f.i_2.lastText = null;
            PictureSelectionConfig.listener.onResult(List.of(media));
            settle();
            assertEquals("上传成功", LoginActivityTest.toast());
            String icon = backend.state().user("13800060103").icon;
            assertNotEquals(before, icon);
            assertEquals(icon, main.findViewById(R.id.avatarImage).getTag());
            // Carried into the gallery round so that upload must change the icon again.
            before = icon;
            picker = "com.luck.picture.lib.PictureSelectorActivity";
        }
    }

    @Test
    public void logoutAsksThenClearsTheSessionAndOpensLogin() {
        Activity setting = setting("13800060104");
        tap(setting, "退出登录");
        click(dialog("是否确认退出登录").getWindow().getDecorView(), "确定");
        // Logout must remove the token and username from MMKV and drop the token from the
        // backend's table.
        assertEquals(null, MMKV.defaultMMKV().decodeString("token"));
        assertEquals(null, MMKV.defaultMMKV().decodeString("username"));
        assertFalse(backend.state().tokens.containsValue("13800060104"));
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAccountOnlyShowsTheContactNotice() {
        Activity setting = setting("13800060105");
        tap(setting, "注销账户");
        android.view.View notice = dialog("注销账户").getWindow().getDecorView();
        assertTrue(texts(notice).get(1).contains("请联系contact@mail.example"));
        click(notice, "确定");
        // Nothing is started and the token is still held by the backend, so the notice only
        // informs.
        assertEquals(null, shadowOf(setting).getNextStartedActivity());
        assertTrue(backend.state().tokens.containsValue("13800060105"));
    }

    /**
     * Taps by text and hands back the same activity, so the call can be nested inside next().
     */
    private static Activity tapped(Activity a, String text) {
        tap(a, text);
        return a;
    }
}
