/*
 * Groups cart entries under a shop name and com_name. getCartInfo returns the live, initially
 * empty list, so callers can add entries to it directly.
 */
package app.shop.model;

import com.welberix.shop365.http.entity.CartDataBean;

import java.util.ArrayList;

/**
 * Group of shopping cart items
 */
public class ShopCartGroup {
    private String com_name;
    private String shop_name;
    private ArrayList<CartDataBean> cartInfo = new ArrayList<>();

    public ArrayList<CartDataBean> getCartInfo() {
        return cartInfo;
    }

    public String getComName() {
        return com_name;
    }

    public String getShopName() {
        return shop_name;
    }
}
