package d.l.c.h;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the request library's server config: host, path, client and default body type.
 * The request URL is c() + getPath() + api name.
 */
public interface k {

    String c();

    String getPath();

    OkHttpClient b();

    d.l.c.k.a_2 a();
}
