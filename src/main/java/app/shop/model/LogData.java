package app.shop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for log records
 * 日志记录容器
 */
public class LogData {
    private List<LogEntry> logs = new ArrayList<>();

    /**
     * Returns the live list, which starts empty.
     */
    public List<LogEntry> getLogs() {
        return logs;
    }

    /**
     * Individual log entry
     * 单个日志项
     */
    public static class LogEntry {
        /**
         * All three fields are strings; amount needs parsing before arithmetic.
         */
        private String amount;  // Log amount / 日志金额
        private String remark;  // Log remark / 日志备注
        private String stime;   // Log time / 日志时间

        public String getAmount() {
            return amount;
        }

        public String getRemark() {
            return remark;
        }

        public String getStime() {
            return stime;
        }
    }
}
