package app.shop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for interest/profit records
 * 利息/利润记录的容器
 */
public class InterestData {
    /**
     * Totals are numeric and read 0 when unset, while each record's amount is a string.
     */
    private double all_interest;  // Total interest / 总利息
    private int all_surplus;       // Total surplus / 总剩余
    private List<InterestRecord> insterest = new ArrayList<>();  // Interest records list / 利息记录列表

    public double getAllInterest() {
        return all_interest;
    }

    public int getAllSurplus() {
        return all_surplus;
    }

    /**
     * Returns the live list, which starts empty rather than null.
     */
    public List<InterestRecord> getInterest() {
        return insterest;
    }

    /**
     * Interest record entity
     * 利息记录实体
     */
    public static class InterestRecord {
        private String created_at;  // Creation time / 创建时间
        private String reality;     // Actual interest amount / 实际利息金额
        private String reason;      // Reason for interest / 利息原因
        private String base_num;    // Base number / 基数

        public String getCreatedAt() {
            return created_at;
        }

        public String getReality() {
            return reality;
        }
    }
}
