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

    @Override
    public String c() {
        return "http://192.168.1.130:9089/";
    }

    @Override
    public String getPath() {
        return "";
    }
}
