/*
 * Holds an initially empty list of order id strings, and the other three fields have no getters.
 */
package app.shop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for order ID list
 * 订单ID列表容器
 */
public class OrderIdListData {
    private String orderId;
    private String goods_id;
    private String username;
    private List<String> order_id_list = new ArrayList<>();

    public List<String> getOrderIdList() {
        return order_id_list;
    }
}
