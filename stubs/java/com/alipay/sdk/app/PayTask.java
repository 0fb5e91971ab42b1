// Stand-in for Alipay's PayTask (payment SDK, not rebuilt). payV2 never pays: it answers resultStatus 6001
// (cancelled by the user). Only test code may call setTestResultStatus, e.g. with "9000" to act as paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String sTestResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus payV2 answers with (null: "6001"). */
    public static void setTestResultStatus(String resultStatus) {
        sTestResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = sTestResultStatus == null ? "6001" : sTestResultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", "6001".equals(status) ? "用户取消" : "");
        result.put("result", "");
        return result;
    }
}
