/*
 * Holds a single goods list with a getter and no setter, so only the list's contents can change.
 */
package app.shop.model;

import com.welberix.shop365.http.entity.GoodsInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for goods list
 * 商品列表容器
 */
public class GoodsInfoListData {
    /**
     * Starts empty; the getter returns this same list, not a copy.
     */
    private List<GoodsInfoBean> goodsList = new ArrayList<>();

    public List<GoodsInfoBean> getGoodsList() {
        return goodsList;
    }
}
