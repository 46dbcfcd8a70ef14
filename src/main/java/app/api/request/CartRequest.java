/*
 * Holds cart and goods identifiers set through setters, with b() returning the api field. setApi
 * and setCartIds return void, so only setCartId, setGoodsId and setGoodsNum can be chained.
 */
package app.api.request;

import d.l.c.e.b_2;
import d.l.c.h.c_2;

import java.util.List;

public class CartRequest implements c_2 {
    @b_2
    private String api;
    private String cart_id;
    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through this field.
     */
    private List<String> cart_ids;
    private String goods_id;
    private String goods_num;
    private String shop_id;

    public void setApi(String api) {
        this.api = api;
    }

    @Override
    public String b() {
        return api;
    }

    public CartRequest setCartId(String cart_id) {
        this.cart_id = cart_id;
        return this;
    }

    public void setCartIds(List<String> cart_ids) {
        this.cart_ids = cart_ids;
    }

    public CartRequest setGoodsId(String goods_id) {
        this.goods_id = goods_id;
        return this;
    }

    public CartRequest setGoodsNum(String goods_num) {
        this.goods_num = goods_num;
        return this;
    }
}
