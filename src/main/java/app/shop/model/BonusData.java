/*
 * Holds a list of bonus entries, each a read-only record whose values, including amounts such as
 * usdt, are kept as strings.
 */
package app.shop.model;

import java.util.ArrayList;
import java.util.List;

public class BonusData {
    /**
     * Starts as an empty list, and getBonusList returns this same list, so any change a caller
     * makes to it shows up here.
     */
    private List<BonusItem> bonusList = new ArrayList<>();

    public static class BonusItem{
        private String createTime;
        private String deep;
        private String fromUser;
        private String goodsName;
        private String orderId;
        private String usdt;
        private int type;
        private String payMoney;

        public String getCreateTime() {
            return createTime;
        }

        public String getDeep() {
            return deep;
        }

        public String getFromUser() {
            return fromUser;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getUsdt() {
            return usdt;
        }
    }

    public List<BonusItem> getBonusList() {
        return bonusList;
    }
}
