/*
 * Holds the adver, api, nid and rid strings, each set through a setter that returns the instance
 * for chaining, and b() hands back whatever api currently holds.
 */
package app.api.request;

import d.l.c.e.b_2;
import d.l.c.h.c_2;

public class AdvertRequest implements c_2 {
    private String adver;
    /**
     * Stays null until setApi is called, so b() returns null on a fresh instance.
     */
    @b_2
    private String api;
    private String nid;
    private String rid;

    public AdvertRequest setAdver(String adver) {
        this.adver = adver;
        return this;
    }

    @Override
    public String b() {
        return api;
    }

    public AdvertRequest setApi(String api) {
        this.api = api;
        return this;
    }

    public AdvertRequest setNid(String nid) {
        this.nid = nid;
        return this;
    }

    public AdvertRequest setRid(String rid) {
        this.rid = rid;
        return this;
    }
}
