/*
 * Holds moneyType, num, offset and sysType set through chained setters, while b() returns the
 * constant "GetAccountFlow".
 */
package app.api.request;

import d.l.c.h.c_2;

public class GetAccountFlowRequest implements c_2 {
    /**
     * The int fields read as 0 when their setters are never called, so an unset offset or num is
     * zero rather than absent; sysType stays null instead.
     */
    private int moneyType;
    private int num;
    private int offset;
    private String sysType;

    public GetAccountFlowRequest setMoneyType(int moneyType) {
        this.moneyType = moneyType;
        return this;
    }

    public GetAccountFlowRequest setNum(int num) {
        this.num = num;
        return this;
    }

    public GetAccountFlowRequest setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public GetAccountFlowRequest setSysType(String sysType) {
        this.sysType = sysType;
        return this;
    }

    @Override
    public String b() {
        return "GetAccountFlow";
    }
}
