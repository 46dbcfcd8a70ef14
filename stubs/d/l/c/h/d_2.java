package d.l.c.h;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the request library's client provider: every server uses the global client.
 */
public final class d_2 {

    private d_2() {
    }

    public static OkHttpClient a(k server) {
        return d.l.c.a_2.e().client;
    }
}
