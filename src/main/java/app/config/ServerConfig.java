/*
 * Answers the k interface with fixed settings: the a_2.JSON constant, a client that d_2.a builds
 * from this object, a base address and an empty path.
 */
package app.config;

import d.l.c.h.d_2;
import d.l.c.h.k;
import d.l.c.k.a_2;

import okhttp3.OkHttpClient;

public class ServerConfig implements k{

    @Override
    public a_2 a() {
        return a_2.JSON;
    }

    @Override
    public OkHttpClient b() {
        return d_2.a(this);
    }

    /**
     * The farm host; with the system property shop365.server set, its farm/ path instead.
     */
    @Override
    public String c() {
        String server = System.getProperty("shop365.server");
        // The property value is joined to farm/ with no separator, so it must end in a slash; a
        // value x/ gives x/farm/.
        return server != null ? server + "farm/" : "http://192.168.1.130:9089/";
    }

    @Override
    public String getPath() {
        return "";
    }
}
