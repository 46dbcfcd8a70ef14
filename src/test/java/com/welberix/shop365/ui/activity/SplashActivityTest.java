package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTestBase {

    private static Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(SplashActivity.class, launcher);
    }

    private static void tick(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void firstLaunchAsksForAgreementAndRefusingClosesWithoutStoringIt() {
        Activity splash = launch();
        assertTrue(latestDialog().isShowing());
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("个人信息保护指引"));
        click(latestDialog().getWindow().getDecorView(), "拒绝");
        assertTrue(splash.isFinishing());
        assertFalse(MMKV.k().c("agree"));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void agreeingStoresItAndCountsDownToLoginWithoutToken() {
        Activity splash = launch();
        click(latestDialog().getWindow().getDecorView(), "同意并继续");
        assertTrue(MMKV.k().c("agree"));
        TextView skip = splash.findViewById(R.id.splash_skip_button);
        tick(1100);
        assertEquals("2s跳过", skip.getText().toString());
        tick(2200);
        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skippingWithAStoredTokenOpensMain() {
        MMKV.k().encode("agree", true);
        MMKV.k().encode("token", "t");
        MMKV.k().encode("home_top", "cached");
        Activity splash = launch();
        assertEquals(null, latestDialog());
        splash.findViewById(R.id.splash_skip_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, MMKV.k().decodeString("home_top"));
    }
}
