/*
 * Carries one farm request. b() hands back the api field marked with @b_2. The other fields are
 * boxed so that those never set stay null.
 */
package farm.request;

import d.l.c.e.b_2;
import d.l.c.h.c_2;

/**
 * A farm-game request: b() is the api name; of the other fields only those set are sent.
 */
public class FarmRequest implements c_2 {
    @b_2
    private String api;
    private String memberId;
    /**
     * Integer rather than int: null means never set, while 0 set through a setter is a real value.
     */
    private Integer linked;
    private Integer offset;

    @Override
    public String b() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setLinked(int linked) {
        this.linked = linked;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
