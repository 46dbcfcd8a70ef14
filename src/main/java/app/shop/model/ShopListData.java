/*
 * Holds a list of shop records. It starts empty and is returned by reference, so callers share the
 * same list.
 */
package app.shop.model;

import com.welberix.shop365.http.entity.ShopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop list data container
 * 商店列表数据容器
 */
public class ShopListData {
    private List<ShopBean> shopList = new ArrayList<>();

    public List<ShopBean> getShopList() {
        return shopList;
    }
}
