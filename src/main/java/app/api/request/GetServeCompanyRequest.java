/*
 * Holds cate_id and label set by chained setters; b() returns the constant "GetServeCompany".
 */
package app.api.request;

import d.l.c.h.c_2;

public class GetServeCompanyRequest implements c_2 {
    private String cate_id;
    private String label;

    /**
     * Starts cate_id at "0" so it is non-null even if setCateId is never called; label stays null.
     */
    public GetServeCompanyRequest() {
        cate_id = "0";
    }

    public GetServeCompanyRequest setCateId(String cate_id) {
        this.cate_id = cate_id;
        return this;
    }

    public GetServeCompanyRequest setLabel(String label) {
        this.label = label;
        return this;
    }

    @Override
    public String b() {
        return "GetServeCompany";
    }

}
