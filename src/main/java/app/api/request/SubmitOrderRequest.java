/*
 * Holds address and shop ids, an amount, a cardId, a list of CartUpdateRequest items, a single
 * goodsId with a num count, a list of orderIds, payMode, payPassword, remark and shopFlag. All
 * setters return this except setApi, and b() returns api, which stays null until setApi is called.
 */
package app.api.request;

import app.shop.model.CartUpdateRequest;
import d.l.c.e.b_2;
import d.l.c.h.c_2;

import java.util.List;

public class SubmitOrderRequest implements c_2 {
    /**
     * addressId and shopId start as "-1", so both carry that string until their setters replace
     * it; the other String fields start as null.
     */
    private String addressId = "-1";
    private String amount;
    @b_2
    private String api;
    private String cardId;
    /**
     * The cart list is kept by reference, so changes to its CartUpdateRequest items after setCart
     * are visible in this request.
     */
    private List<CartUpdateRequest> cart;
    private String goodsId;
    /**
     * An int, so it is 0 when setNum is never called.
     */
    private int num;
    private List<String> orderIds;
    private String orderId;
    private String payMode;
    private String payPassword;
    private String remark;
    private String shopId = "-1";
    private String shopFlag;

    public SubmitOrderRequest setAddressId(String addressId) {
        this.addressId = addressId;
        return this;
    }

    @Override
    public String b() {
        return api;
    }

    public SubmitOrderRequest setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public SubmitOrderRequest setCardId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    public SubmitOrderRequest setCart(List<CartUpdateRequest> cart) {
        this.cart = cart;
        return this;
    }

    public SubmitOrderRequest setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public SubmitOrderRequest setNum(int num) {
        this.num = num;
        return this;
    }

    public SubmitOrderRequest setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
        return this;
    }

    public SubmitOrderRequest setPayMode(String payMode) {
        this.payMode = payMode;
        return this;
    }

    public SubmitOrderRequest setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    public SubmitOrderRequest setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public SubmitOrderRequest setShopFlag(String shopFlag) {
        this.shopFlag = shopFlag;
        return this;
    }

    public SubmitOrderRequest setShopId(String shopId) {
        this.shopId = shopId;
        return this;
    }
}
