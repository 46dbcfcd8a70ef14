/*
 * Holds bonusType, num and offset through chained setters; b() returns the constant
 * "GetBonusList".
 */
package app.api.request;

import d.l.c.h.c_2;

public class GetBonusListRequest implements c_2 {
    /**
     * All three ints default to 0 until set, so each unset value still carries a number.
     */
    private int bonusType;
    private int num;
    private int offset;

    public GetBonusListRequest setBonusType(int bonusType) {
        this.bonusType = bonusType;
        return this;
    }

    public GetBonusListRequest setNum(int num) {
        this.num = num;
        return this;
    }

    public GetBonusListRequest setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    @Override
    public String b() {
        return "GetBonusList";
    }
}
