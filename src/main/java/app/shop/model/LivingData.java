package app.shop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for living/lifestyle records
 * 生活/生活方式记录容器
 */
public class LivingData {
    private List<LivingRecord> living = new ArrayList<>();

    /**
     * Returns the live list; a fresh instance gives an empty list.
     */
    public List<LivingRecord> getLiving() {
        return living;
    }

    /**
     * Individual living record
     * 单个生活记录
     */
    public static class LivingRecord {
        /**
         * All fields are strings, so callers compare or parse status and amount themselves; unset
         * fields are null.
         */
        private String amount;      // Amount / 金额
        private String cate_name;   // Category name / 分类名称
        private String status;      // Record status / 记录状态
        private String time;        // Record time / 记录时间
        private String type;        // Record type / 记录类型

        public String getAmount() {
            return amount;
        }

        public String getCateName() {
            return cate_name;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }
    }
}
