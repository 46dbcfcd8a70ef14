/*
 * Holds address_id, goods_ids and shop_id strings; b() returns the constant "GetShippingFee"
 * whatever they hold.
 */
package app.api.request;

import d.l.c.h.c_2;

public class GetShippingFeeRequest implements c_2 {
    private String address_id;
    private String goods_ids;
    private String shop_id;

    /**
     * Each setter returns this, so the three identifiers can be set in one chained expression.
     */
    public GetShippingFeeRequest setAddressId(String address_id) {
        this.address_id = address_id;
        return this;
    }

    public GetShippingFeeRequest setGoodsIds(String goods_ids) {
        this.goods_ids = goods_ids;
        return this;
    }

    public GetShippingFeeRequest setShopId(String shop_id) {
        this.shop_id = shop_id;
        return this;
    }

    @Override
    public String b() {
        return "GetShippingFee";
    }
}
