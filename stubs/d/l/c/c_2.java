package d.l.c;

import android.util.Log;

/**
 * Stand-in for the request library's log: prints a response text when logging is on.
 */
public final class c_2 {

    private c_2() {
    }

    public static void a(String text) {
        if (a_2.e().log) {
            Log.d("http", text);
        }
    }
}
