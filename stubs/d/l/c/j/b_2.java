package d.l.c.j;

import okhttp3.Call;

/**
 * Stand-in for the request library's default start (b) and end (a) of a listener: nothing.
 */
public final class b_2 {

    private b_2() {
    }

    public static void a(c_2<?> listener, Call call) {
    }

    public static void b(c_2<?> listener, Call call) {
    }
}
