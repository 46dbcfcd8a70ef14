/*
 * Carries one good_id through a chained setter; b() returns the constant "ReturnRule".
 */
package app.api.request;

import d.l.c.h.c_2;

public class ReturnRuleRequest implements c_2 {
    private String good_id;

    public ReturnRuleRequest setGoodId(String good_id) {
        this.good_id = good_id;
        return this;
    }

    @Override
    public String b() {
        return "ReturnRule";
    }
}
