/*
 * Pairs a cart entry id with its new goods count, both passed and stored as strings.
 */
package app.shop.model;

/**
 * Request model for updating cart
 */
public class CartUpdateRequest {
    private String cart_id;
    private String goods_num;

    public CartUpdateRequest(String cart_id, String goods_num) {
        this.cart_id = cart_id;
        this.goods_num = goods_num;
    }
}
