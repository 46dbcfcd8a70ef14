/*
 * Holds amount, apply_id, payMode and payPassword through chained setters; b() returns the
 * constant "PayDeposit".
 */
package app.api.request;

import d.l.c.h.c_2;

public class PayDepositRequest implements c_2 {
    private String amount;
    private String apply_id;
    private String payMode;
    private String payPassword;

    /**
     * amount starts as an empty string while the other three fields start as null, so amount is
     * the only field that is non-null on a fresh instance.
     */
    public PayDepositRequest() {
        amount = "";
    }

    public PayDepositRequest setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public PayDepositRequest setApplyId(String apply_id) {
        this.apply_id = apply_id;
        return this;
    }

    public PayDepositRequest setPayMode(String payMode) {
        this.payMode = payMode;
        return this;
    }

    public PayDepositRequest setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    @Override
    public String b() {
        return "PayDeposit";
    }
}
