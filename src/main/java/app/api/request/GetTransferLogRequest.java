/*
 * Holds moneyType, offset and state through chained setters; b() returns the constant
 * "GetTransferLog".
 */
package app.api.request;

import d.l.c.h.c_2;

public class GetTransferLogRequest implements c_2 {
    private int moneyType;
    private int offset;
    private int state;

    /**
     * Sets state to -1 so an unset state differs from Java's default 0; assigning 0 to moneyType
     * only matches the default it already has.
     */
    public GetTransferLogRequest() {
        state = -1;
        moneyType = 0;
    }

    public GetTransferLogRequest setMoneyType(int moneyType) {
        this.moneyType = moneyType;
        return this;
    }

    public GetTransferLogRequest setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public GetTransferLogRequest setState(int state) {
        this.state = state;
        return this;
    }

    @Override
    public String b() {
        return "GetTransferLog";
    }
}
