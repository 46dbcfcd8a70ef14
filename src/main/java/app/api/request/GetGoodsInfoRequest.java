/*
 * Carries one goodsId set through a chained setter, and b() returns the constant "GetGoodsInfo".
 */
package app.api.request;

import d.l.c.h.c_2;

public class GetGoodsInfoRequest implements c_2 {
    private String goodsId;

    public GetGoodsInfoRequest setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    @Override
    public String b() {
        return "GetGoodsInfo";
    }
}
