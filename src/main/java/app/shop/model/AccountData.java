package app.shop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for account records/ledger
 * 账户记录/台账的容器
 */
public class AccountData {
    private List<AccountRecord> accountList = new ArrayList<>();

    public List<AccountRecord> getAccountList() {
        return accountList;
    }

    /**
     * Individual account record entity
     * 单个账户记录实体
     */
    public static class AccountRecord {
        /**
         * Values before and after are strings; nothing here checks that they differ by amount.
         */
        private String afterValue;        // Value after transaction / 交易后的金额
        private String amount;            // Transaction amount / 交易金额
        private String beforeVaule;       // Value before transaction / 交易前的金额
        private String moneyType;         // Money type / 货币类型
        private String moneyTypeString;   // Money type string description / 货币类型字符串描述
        private String remark;            // Transaction remark / 交易备注
        private String sign;              // Sign / 符号
        private String stime;             // Transaction time / 交易时间
        private int stype;                // Transaction type / 交易类型
        private String username;          // Username / 用户名

        public String getAfterValue() {
            return afterValue;
        }

        public String getAmount() {
            return amount;
        }

        public String getMoneyTypeString() {
            return moneyTypeString;
        }

        /**
         * Get remark with validation
         * 获取带验证的备注
         * Removes invalid values like "none", "null"
         * 移除无效值如"none"、"null"
         */
        public String getRemark() {
            // Appending "" turns a null remark into "null", which then matches and becomes "". The
            // match is on the whole value in any case: "None" is blanked, "none given" is kept.
            // The blank is stored back into remark.
            String temp = remark + "";
            if (temp.toUpperCase().equals("NONE") || temp.toUpperCase().equals("NULL")) remark = "";
            return remark;
        }

        public String getSign() {
            return sign;
        }

        public String getStime() {
            return stime;
        }
    }
}
