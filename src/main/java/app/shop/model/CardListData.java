package app.shop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for card list
 * 卡片列表容器
 */
public class CardListData {
    private List<CardItem> card_list = new ArrayList<>();

    /**
     * Returns the live list, which starts empty.
     */
    public List<CardItem> getCardList() {
        return card_list;
    }

    /**
     * Individual card information
     * 单个卡片信息
     */
    public static class CardItem {
        /**
         * Ratios are doubles and quota is an int, so unset values read as 0.0 and 0 rather than
         * null.
         */
        private double dedu_ratio;      // Deduction ratio / 抵扣比率
        private String id;              // Card ID / 卡片ID
        private double month_ratio;     // Monthly ratio / 月度比率
        private int quota;              // Quota amount / 配额金额

        public double getDeduRatio() {
            return dedu_ratio;
        }

        public String getId() {
            return id;
        }

        public double getMonthRatio() {
            return month_ratio;
        }

        public int getQuota() {
            return quota;
        }
    }
}
