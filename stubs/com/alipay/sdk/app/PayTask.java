package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's payment call (no Alipay here). Every payment is answered as
 * cancelled by the user (resultStatus 6001) unless a test has called {@link #setResultStatus}.
 */
public class PayTask {

    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus that the next payments are answered with. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * Both arguments are ignored; no Alipay page opens, and the call returns at once.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = resultStatus;
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户中途取消" : "");
        return result;
    }
}
