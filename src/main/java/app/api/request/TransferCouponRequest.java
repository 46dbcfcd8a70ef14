/*
 * Holds amount, payPassword and username through chained setters; b() returns the constant
 * "TransferCouponToShoper".
 */
package app.api.request;

import d.l.c.h.c_2;

public class TransferCouponRequest implements c_2 {
    /**
     * amount is a String, so a value such as "10.50" is carried as text with no numeric parsing
     * here.
     */
    private String amount;
    private String payPassword;
    private String username;

    public TransferCouponRequest setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public TransferCouponRequest setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    public TransferCouponRequest setUsername(String username) {
        this.username = username;
        return this;
    }

    @Override
    public String b() {
        return "TransferCouponToShoper";
    }
}
