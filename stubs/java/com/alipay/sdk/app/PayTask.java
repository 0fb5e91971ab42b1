// Stand-in for Alipay's PayTask (payment SDK, not rebuilt). payV2 never pays: it answers resultStatus 6001
// (cancelled by the user). Only a test placed in this package may set sTestResultStatus (e.g. "9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    static volatile String sTestResultStatus;

    public PayTask(Activity activity) {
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
