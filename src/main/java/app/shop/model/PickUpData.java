package app.shop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for pickup list
 * 取货列表容器
 */
public class PickUpData {
    private List<PickUpItem> pick_up_list = new ArrayList<>();

    /**
     * Returns the live list, which starts empty.
     */
    public List<PickUpItem> getPickUpList() {
        return pick_up_list;
    }

    /**
     * Individual pickup item
     * 单个取货项
     */
    public static class PickUpItem {
        private String goods_name;   // Goods name / 商品名称
        /**
         * Status is an int, so an unset value reads as 0; the time is an unparsed string.
         */
        private int up_status;       // Pickup status / 取货状态
        private String up_time;      // Pickup time / 取货时间

        public int getUpStatus() {
            return up_status;
        }

        public String getUpTime() {
            return up_time;
        }
    }
}
