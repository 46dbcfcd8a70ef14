/*
 * Launches the app from the manifest's launcher entry in a sandbox with native graphics, lets its
 * first requests finish, then prints the screen and saves a picture of it. If a dialog is showing,
 * it taps the button that shows 同意并继续. It then moves simulated main-looper time forward so the
 * splash can start its next activity, which is built and reported the same way. Only the static
 * helpers settle and texts are borrowed from AppTestBase. Pictures are named by step, so each run
 * overwrites the last run's files.
 */
package com.welberix.shop365;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): launches the app from its launcher intent as Android would, against
 * the server that -Dshop365.server names, prints each screen it reaches and saves its picture in
 * target/screens/. On the agreement dialog it taps 同意并继续 and follows the splash to the next
 * screen. Not a test: surefire runs it only when asked with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AppStart {

    @Test
    public void launch() throws Exception {
        // Checked before anything is built, so a run without a server setting fails at once
        // instead of partway through.
        if (System.getProperty("shop365.server") == null) {
            throw new IllegalStateException("start the backend stand-in and name it with -Dshop365.server");
        }
        Application app = RuntimeEnvironment.getApplication();
        // The first screen is whatever the manifest marks as the launcher. If no launch intent is
        // found, the dereference on the next line throws.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        // setup() runs create, start, resume and makes the activity visible, so its decor view is
        // laid out and can be drawn.
        Activity splash = Robolectric.buildActivity(first, launcher).setup().get();
        // This first call into AppTestBase runs that class's static block, which starts a
        // BackendServer on a free port. The server property set on the command line is not
        // changed, because AppTestBase's @Before never runs for this class.
        AppTestBase.settle();
        show("1-splash", splash);
        // getLatestDialog can return a dialog that has already been dismissed, hence the isShowing
        // check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // Every touchable view whose texts include the label is clicked. texts() also collects
            // descendants, so a touchable container around the button can match too.
            for (View button : dialog.getWindow().getDecorView().getTouchables()) {
                if (AppTestBase.texts(button).contains("同意并继续")) {
                    button.performClick();
                }
            }
        }
        // This advances simulated time only, so delayed posts due within 3.3 s run without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        // Null means the splash started nothing; only the splash is then reported.
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity reached = Robolectric.buildActivity(cls, next).setup().get();
            AppTestBase.settle();
            show("2-" + cls.getSimpleName(), reached);
        }
    }

    /**
     * The dialog is looked up again after the activity is saved. A showing dialog gets its texts
     * printed and its own picture, with the "-dialog" suffix.
     */
    private static void show(String name, Activity activity) throws Exception {
        System.out.println("== screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        System.out.println("   " + AppTestBase.texts(root));
        save(name, root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            System.out.println("== dialog: " + AppTestBase.texts(dialogRoot));
            save(name + "-dialog", dialogRoot);
        }
    }

    private static void save(String name, View view) throws Exception {
        // A view that was never laid out has zero width or height, and Bitmap.createBitmap rejects
        // zero sizes, so such a view is skipped without a picture.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Under NATIVE graphics mode this draw produces real pixels rather than a blank bitmap.
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // The path is relative to the working directory, and mkdirs creates target/screens on
        // first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }
}
