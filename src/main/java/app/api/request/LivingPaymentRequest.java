/*
 * Holds a set of string values plus an int offset, each filled by a chained setter, and b()
 * returns api. api starts as "GetLivingPayment", so b() gives that name unless setApi replaces it;
 * because setApi returns void, a replacement must be made in a separate statement rather than
 * inside a setter chain.
 */
package app.api.request;

import d.l.c.e.b_2;
import d.l.c.h.c_2;

public class LivingPaymentRequest implements c_2 {
    private String amount;
    private String binding_id;
    private String com_id;
    private String door_no;
    private String info_number;
    private String name;
    /**
     * The only int field; it reads as 0 when setOffset is never called, while the unset string
     * fields read as null.
     */
    private int offset;
    private String payPassword;
    private String shop_id;
    private String status;
    private String type;

    /**
     * Declared after the other fields but still assigned when the instance is constructed, so b()
     * never sees null here unless setApi(null) is called.
     */
    @b_2
    private String api = "GetLivingPayment";

    public LivingPaymentRequest setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    @Override
    public String b() {
        return api;
    }

    public LivingPaymentRequest setBindingId(String binding_id) {
        this.binding_id = binding_id;
        return this;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public LivingPaymentRequest setComId(String com_id) {
        this.com_id = com_id;
        return this;
    }

    public LivingPaymentRequest setDoorNo(String door_no) {
        this.door_no = door_no;
        return this;
    }

    public LivingPaymentRequest setInfoNumber(String info_number) {
        this.info_number = info_number;
        return this;
    }

    public LivingPaymentRequest setName(String name) {
        this.name = name;
        return this;
    }

    public LivingPaymentRequest setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public LivingPaymentRequest setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    public LivingPaymentRequest setShopId(String shop_id) {
        this.shop_id = shop_id;
        return this;
    }

    public LivingPaymentRequest setStatus(String status) {
        this.status = status;
        return this;
    }

    public LivingPaymentRequest setType(String type) {
        this.type = type;
        return this;
    }
}
