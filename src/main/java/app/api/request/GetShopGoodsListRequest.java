/*
 * Carries one shopId through a chained setter, and b() returns the constant "GetShoperGoodsList".
 */
package app.api.request;

import d.l.c.h.c_2;

public class GetShopGoodsListRequest implements c_2 {
    private String shopId;

    public GetShopGoodsListRequest setShopId(String shopId) {
        this.shopId = shopId;
        return this;
    }

    @Override
    public String b() {
        return "GetShoperGoodsList";
    }
}
