/*
 * Starts the splash screen with the package's launcher intent and checks the agreement dialog.
 * Refusing finishes without storing agreement, its two links start WebActivity with the page name,
 * and agreeing stores the flag and counts down to login. With agreement and a token already in
 * MMKV, the dialog is skipped, the skip button opens Main, and the cached home_top entry is
 * removed. tick advances the main looper's clock, so the countdown runs without real waiting.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

public class SplashActivityTest extends AppTestBase {

    /**
     * Starts with the launcher intent from the package manager, so the activity receives the
     * intent the app gets at launch.
     */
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
        assertFalse(MMKV.defaultMMKV().decodeBool("agree"));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    /** A finger tap on the word in the text view, where its layout draws it. */
    private static void tapWord(TextView view, String word) {
        Layout layout = view.getLayout();
        // One character into the word, so the touch lands inside it and not on its boundary with
        // the previous character; the +1 on x does the same horizontally.
        int at = view.getText().toString().indexOf(word) + 1;
        int line = layout.getLineForOffset(at);
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at) + 1;
        // Layout offsets are relative to the text area, so the padding is added. y is the middle
        // of the word's line.
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and then an up at the same point, 50 ms apart, make the tap; a lone down would
        // not click the link.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text laid out as drawn, so a tap finds its word
    public void theAgreementLinksOpenTheirPages() {
        Activity splash = launch();
        ArrayList<View> found = new ArrayList<>();
        latestDialog().getWindow().getDecorView().findViewsWithText(found, "《隐私政策》", View.FIND_VIEWS_WITH_TEXT);
        TextView content = (TextView) found.get(0);
        tapWord(content, "《隐私政策》");
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("obj"));
        tapWord(content, "《用户协议》");
        assertEquals("服务协议", shadowOf(splash).getNextStartedActivity().getStringExtra("obj"));
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void agreeingStoresItAndCountsDownToLoginWithoutToken() {
        Activity splash = launch();
        click(latestDialog().getWindow().getDecorView(), "同意并继续");
        assertTrue(MMKV.defaultMMKV().decodeBool("agree"));
        TextView skip = splash.findViewById(R.id.splash_skip_button);
        // The label counts down one per second: after 1.1 s it reads 2s, and 2.2 s more runs past
        // the end and finishes the splash.
        tick(1100);
        assertEquals("2s跳过", skip.getText().toString());
        tick(2200);
        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skippingWithAStoredTokenOpensMain() {
        MMKV.defaultMMKV().encode("agree", true);
        MMKV.defaultMMKV().encode("token", "t");
        // Seeded so the last assertion shows that skipping to Main clears it.
        MMKV.defaultMMKV().encode("home_top", "cached");
        Activity splash = launch();
        assertEquals(null, latestDialog());
        splash.findViewById(R.id.splash_skip_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, MMKV.defaultMMKV().decodeString("home_top"));
    }
}
