/*
 * Holds one list of goods whose elements are untyped Objects, starting empty.
 */
package app.shop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for goods list
 * 商品列表容器
 */
public class GoodsListData {
    private List<Object> goodsList = new ArrayList<>();

    public List<Object> getGoodsList() {
        return goodsList;
    }
}
