package d.l.c;

import d.l.c.h.e_2;
import d.l.c.h.g_2;
import d.l.c.h.k;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the request library's global config (not served by the registries). Built once
 * with v(client)...m(); holds the client, the default server, the response handler, the
 * interceptor, the retry count and delay, and the global values (a(key, value)), which every
 * request sends as parameters and as headers.
 */
public final class a_2 {

    private static a_2 config;

    public final OkHttpClient client;
    public boolean log;
    public k server;
    public g_2 handler;
    public e_2 interceptor;
    public int retries;
    public long retryDelay;
    private final Map<String, Object> params = new LinkedHashMap<>();

    private a_2(OkHttpClient client) {
        this.client = client;
    }

    public static a_2 v(OkHttpClient client) {
        return new a_2(client);
    }

    public static a_2 e() {
        return config;
    }

    public static a_2 getInstance() {
        return config;
    }

    public a_2 r(boolean log) {
        this.log = log;
        return this;
    }

    public a_2 u(k server) {
        this.server = server;
        return this;
    }

    public a_2 o(g_2 handler) {
        this.handler = handler;
        return this;
    }

    public a_2 q(e_2 interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public a_2 s(int retries) {
        this.retries = retries;
        return this;
    }

    public a_2 t(long retryDelay) {
        this.retryDelay = retryDelay;
        return this;
    }

    public void m() {
        config = this;
    }

    /** Sets a global value; a null value is ignored, as the library does. */
    public a_2 a(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
