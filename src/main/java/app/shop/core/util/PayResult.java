/*
 * Copies the three known keys from the map into fields at construction and ignores any other key.
 * toString joins the three values in braces.
 */
package app.shop.core.util;

import java.util.Map;

/**
 * Result map of an Alipay payment: resultStatus ("9000" paid, "6001" cancelled, ...), result
 * and memo. A missing map or key leaves the value empty.
 */
public class PayResult {
    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            // A null value becomes "", so the fields are never null.
            String value = entry.getValue() == null ? "" : entry.getValue();
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = value;
            } else if ("result".equals(entry.getKey())) {
                result = value;
            } else if ("memo".equals(entry.getKey())) {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // For example, status 9000 with an empty memo and result gives
        // resultStatus={9000};memo={};result={}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
