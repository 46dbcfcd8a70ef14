package app.shop.model;

import com.welberix.shop365.http.entity.GoodsInfoBean;

import java.util.List;

/**
 * Container for order item list
 * 订单项列表容器
 */
public class OrderItemData {
    private List<GoodsInfoBean> orderItem;  // Nullable field / 可空字段

    /**
     * Callers must check for null before iterating.
     */
    public List<GoodsInfoBean> getOrderItem() {
        return orderItem;
    }
}
