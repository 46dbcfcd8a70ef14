package d.l.c;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the request library's main-thread helper: runs r on the main thread after delay ms.
 */
public final class d_2 {

    private d_2() {
    }

    public static void p(Runnable r, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delay);
    }
}
