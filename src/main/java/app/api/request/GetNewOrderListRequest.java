/*
 * Holds num, offset and state through chained setters, with b() returning the constant
 * "GetNewOrderList".
 */
package app.api.request;

import d.l.c.h.c_2;

public class GetNewOrderListRequest implements c_2 {
    private int num;
    private int offset;
    /**
     * Unlike the int fields, which default to 0, state stays null when setState is not called.
     */
    private String state;

    public GetNewOrderListRequest setNum(int num) {
        this.num = num;
        return this;
    }

    public GetNewOrderListRequest setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public GetNewOrderListRequest setState(String state) {
        this.state = state;
        return this;
    }

    @Override
    public String b() {
        return "GetNewOrderList";
    }
}
