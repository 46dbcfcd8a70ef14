package d.l.c.h;

import androidx.lifecycle.LifecycleOwner;

import okhttp3.Request;

/**
 * Stand-in for the request library's default body of g_2.c: the request goes out unchanged.
 */
public final class f_2 {

    private f_2() {
    }

    public static Request a(g_2 handler, LifecycleOwner owner, c_2 api, Request request) {
        return request;
    }
}
