/*
 * Holds an order identifier pair, a reason and the api field; b() returns api, which stays null
 * until setApi is called, and setApi returns void so it cannot sit in a setter chain.
 */
package app.api.request;

import d.l.c.e.b_2;
import d.l.c.h.c_2;

/**
 * orderId and order_id are separate fields; setOrderId fills the first and setOrder_id the second.
 */
public class RefundRequest implements c_2 {
    @b_2
    private String api;
    private String orderId;
    private String order_id;
    private String reason;

    public void setApi(String api) {
        this.api = api;
    }

    @Override
    public String b() {
        return api;
    }

    public RefundRequest setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public RefundRequest setOrder_id(String order_id) {
        this.order_id = order_id;
        return this;
    }

    public RefundRequest setReason(String reason) {
        this.reason = reason;
        return this;
    }
}
