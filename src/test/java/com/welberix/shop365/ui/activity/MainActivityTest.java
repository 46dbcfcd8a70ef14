/*
 * Checks what MainActivity does on start against the test backend. It records in MMKV under
 * "paypass" whether the logged-in user has a pay password, shows a forced update dialog when the
 * server's version is raised, and plays a festival header animation in the home tab. Each test
 * logs in a fresh phone with loggedIn, changes backend state and starts the activity. Shared
 * backend state is restored in finally blocks so that later tests see the defaults.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;

import app.home.ui.HomeFragment;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;

import java.nio.charset.StandardCharsets;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestBase {

    @Test
    public void mainReadsWhetherAPayPasswordIsSet() {
        // The flag is written during start, so the password must be set before start; the -1
        // default makes a missing write fail the assertion instead of passing as 0.
        loggedIn("13800060301").payPassword = null;
        start(MainActivity.class);
        assertEquals(0, MMKV.defaultMMKV().decodeInt("paypass", -1));
        loggedIn("13800060302").payPassword = "123456";
        start(MainActivity.class);
        assertEquals(1, MMKV.defaultMMKV().decodeInt("paypass", -1));
    }

    @Test
    public void aNewerServerVersionForcesTheUpdateDialog() {
        loggedIn("13800060303");
        try {
            start(MainActivity.class);
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog));
            // Raising inVersion from 1 to 2 makes the next start show the dialog; the remark's "|"
            // separator is shown as a line break, so "修复登录|优化支付" appears as two lines.
            backend.state().version.addProperty("inVersion", 2);
            backend.state().version.addProperty("remark", "修复登录|优化支付");
            start(MainActivity.class);
            Dialog update = LoginActivityTest.dialog("更新日志");
            assertTrue(update instanceof AlertDialog);
            assertEquals(List.of("更新日志", "修复登录\n优化支付"), texts(update.getWindow().getDecorView()).subList(0, 2));
        } finally {
            // The backend version is shared, so it is put back to 1 with an empty remark;
            // otherwise every later start of MainActivity would show the update dialog.
            backend.state().version.addProperty("inVersion", 1);
            backend.state().version.addProperty("remark", "");
        }
    }

    /** A festival answer's header animation loads into the home tab once the theme is applied. */
    @Test
    public void aFestivalAnswerPlaysItsHeaderAnimation() {
        JsonObject festival = backend.state().list("festival").get(0);
        // A minimal animation JSON with an empty layer list is enough for a composition to parse,
        // which is all the wait below checks for.
        backend.state().files.put("festival.json",
                "{\"v\":\"5.5.2\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":100,\"h\":100,\"layers\":[]}".getBytes(StandardCharsets.UTF_8));
        festival.addProperty("is_festival_0", 1);
        festival.addProperty("dynamic_image_0", "festival.json");
        try {
            loggedIn("13800060304");
            MainActivity main = start(MainActivity.class);
            HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.fl_home));
            // The composition loads asynchronously after the theme is applied, so the test polls
            // for it instead of asserting right after start.
            waitFor(() -> home.lottieView.getComposition() != null);
        } finally {
            // Turns the festival flags off again so later tests get the plain home header.
            festival.addProperty("is_festival_0", 0);
            festival.addProperty("dynamic_image_0", "");
        }
    }
}
