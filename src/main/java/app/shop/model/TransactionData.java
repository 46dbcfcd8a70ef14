package app.shop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for transaction list
 * 交易列表容器
 */
public class TransactionData {
    private List<Transaction> list = new ArrayList<>();

    /**
     * Returns the live list, which starts empty instead of null.
     */
    public List<Transaction> getList() {
        return list;
    }

    /**
     * Individual transaction record
     * 单个交易记录
     */
    public static class Transaction {
        /**
         * Every field is a string, so amount and fee need parsing before arithmetic, and unset
         * ones are null.
         */
        private String amount;  // Transaction amount / 交易金额
        private String fee;     // Transaction fee / 交易费用
        private String id;      // Transaction ID / 交易ID
        private String state;   // Transaction state / 交易状态
        private String stime;   // Transaction time / 交易时间
        private String stype;   // Transaction type / 交易类型

        public String getAmount() {
            return amount;
        }

        public String getFee() {
            return fee;
        }

        public String getState() {
            return state;
        }

        public String getStime() {
            return stime;
        }

        public String getStype() {
            return stype;
        }
    }
}
