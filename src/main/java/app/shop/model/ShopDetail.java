package app.shop.model;

import com.welberix.shop365.http.entity.GoodsInfoBean;

import java.util.List;

/**
 * Model for shop detail information
 * 商店详细信息的模型
 */
public class ShopDetail {
    private String community_name;
    /**
     * No initializer, so this may be null; check before iterating.
     */
    private List<GoodsInfoBean> goodsList;  // List of goods in this shop / 此商店中的商品列表
    /**
     * Int flag that reads 0 when unset, while shop_id stays a string.
     */
    private int is_binding;  // Binding status / 绑定状态
    private String shop_id;  // Shop ID / 商店ID
    private String shop_name;  // Shop name / 商店名称

    public List<GoodsInfoBean> getGoodsList() {
        return goodsList;
    }

    public int getIsBinding() {
        return is_binding;
    }

    public String getShopId() {
        return shop_id;
    }

    public String getShopName() {
        return shop_name;
    }
}
