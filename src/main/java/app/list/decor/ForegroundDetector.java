/*
 * Tells listeners when the app as a whole moves between foreground and background, by watching
 * every Activity's resume and pause. A resume marks the app foreground, and if it had been in the
 * background, calls onForeground on each listener. A pause posts a check to run 600 ms later,
 * which calls onBackground only if no resume arrived in the meantime. When one Activity pauses and
 * the next resumes, the pending check is cancelled, so no background event fires. The flags are
 * shared between the callbacks and that posted Runnable.
 */
package app.list.decor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundDetector implements Application.ActivityLifecycleCallbacks {

    /**
     * This is set only by install, so the callbacks are registered once.
     */
    public static ForegroundDetector instance;

    /**
     * isForeground starts false so that the first resume reports foreground, and paused stays true
     * until a resume.
     */
    public boolean isForeground = false, paused = true;

    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so install must
     * run on a thread that has one.
     */
    public Handler handler;

    /**
     * A copy-on-write list lets listeners be added while a callback loop is iterating it.
     */
    public List<ForegroundListener> listeners;

    /**
     * This is the last posted background check, kept so that a later resume or pause can cancel
     * it.
     */
    public Runnable stopRunnable;

    public interface ForegroundListener {
        void onBackground();

        void onForeground();
    }

    public ForegroundDetector() {
        listeners = new CopyOnWriteArrayList<>();
        handler = new Handler();
    }

    /**
     * Install the foreground detector
     *
     * @param application Your application instance
     * @return The ForegroundDetector singleton instance
     */
    public static ForegroundDetector install(Application application) {
        // Only the first call creates and registers the instance. Later calls return it unchanged,
        // whatever application they pass.
        if (instance == null) {
            instance = new ForegroundDetector();
            application.registerActivityLifecycleCallbacks(instance);
        }

        return instance;
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !isForeground;
        isForeground = true;

        if (stopRunnable != null)
            handler.removeCallbacks(stopRunnable);

        if (wasBackground) {
            for (ForegroundListener l : listeners) {
                // An exception from one listener is logged, and the remaining listeners are still
                // notified.
                try {
                    l.onForeground();
                } catch (Exception e) {
                    Log.i("ForegroundCallbacks", String.valueOf(e.getMessage()));
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        // A newer pause cancels the earlier check and restarts the 600 ms window.
        if (stopRunnable != null) {
            handler.removeCallbacks(stopRunnable);
        }

        // 暂停后延迟判断是否已进入后台
        handler.postDelayed(stopRunnable = new Runnable() {
            @Override
            public void run() {
                // Both flags must hold, so the check fires only if no resume came after the pause,
                // and onBackground runs once per move to the background.
                if (isForeground && paused) {
                    isForeground = false;
                    for (ForegroundListener l : listeners) {
                        try {
                            l.onBackground();
                        } catch (Exception e) {
                            Log.i("ForegroundCallbacks", String.valueOf(e.getMessage()));
                        }
                    }
                }
            }
        }, 600L);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
