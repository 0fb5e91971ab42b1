/*
 * Parses an Alipay auth callback map. The constructor stores resultStatus, then splits the result
 * string on & and keeps only the result_code and auth_code values. With removeBrackets, it strips
 * one leading and one trailing quote or brace from each value. A null map or an empty result
 * leaves the later fields null.
 */
package com.garrovia.pailide.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：result 形如 success=true&result_code=200&auth_code=xxx。
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Items without = are skipped, the value starts after the first =, and a repeated key
        // keeps its last value. For result_code=200&auth_code=a=b, resultCode is 200 and authCode
        // is a=b.
        for (String item : result.split("&")) {
            int i = item.indexOf('=');
            if (i < 0) {
                continue;
            }
            String key = item.substring(0, i);
            String value = removeBrackets ? trim(item.substring(i + 1)) : item.substring(i + 1);
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    private static String trim(String value) {
        // Removes at most one character at each end: {abc} becomes abc, and a value wrapped in
        // quotes loses both quotes.
        if (value.startsWith("\"") || value.startsWith("{")) {
            value = value.substring(1);
        }
        if (value.endsWith("\"") || value.endsWith("}")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
