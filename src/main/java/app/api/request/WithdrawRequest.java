/*
 * Holds amount and payPassword through chained setters; b() returns api, which is null until
 * setApi is called.
 */
package app.api.request;

import d.l.c.e.b_2;
import d.l.c.h.c_2;

public class WithdrawRequest implements c_2 {
    private String amount;
    @b_2
    private String api;
    private String payPassword;

    public WithdrawRequest setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    @Override
    public String b() {
        return api;
    }

    /**
     * Returns void, so it cannot join the chain of setAmount and setPayPassword.
     */
    public void setApi(String api) {
        this.api = api;
    }

    public WithdrawRequest setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }
}
