/*
 * Holds api, nid and rid through setters that all return this, so the request name can be set in
 * the same chain as nid and rid; b() returns api.
 */
package app.api.request;

import d.l.c.e.b_2;
import d.l.c.h.c_2;

public class ResourceRequest implements c_2 {
    @b_2
    private String api;
    private String nid;
    private String rid;

    public ResourceRequest setApi(String api) {
        this.api = api;
        return this;
    }

    @Override
    public String b() {
        return api;
    }

    public ResourceRequest setNid(String nid) {
        this.nid = nid;
        return this;
    }

    public ResourceRequest setRid(String rid) {
        this.rid = rid;
        return this;
    }
}
