/*
 * Holds type, usdt and address through chained setters; b() returns the constant "TransferOut".
 */
package app.api.request;

import d.l.c.h.c_2;

public class TransferOutRequest implements c_2 {
    private String type;
    /**
     * Kept as a String, so no numeric conversion or range check happens in this class.
     */
    private String usdt;
    private String address;

    public TransferOutRequest setAddress(String address) {
        this.address = address;
        return this;
    }

    public TransferOutRequest setType(String type) {
        this.type = type;
        return this;
    }

    public TransferOutRequest setUsdt(String usdt) {
        this.usdt = usdt;
        return this;
    }

    @Override
    public String b() {
        return "TransferOut";
    }
}
