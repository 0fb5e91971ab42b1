/*
 * Checks password, name and ID-number input against fixed patterns. ID numbers are checked in two
 * routes: the 15-digit form is accepted on pattern alone, while the 18-digit form must also match
 * its weighted check character.
 */
package com.garrovia.pailide.utils;

import android.text.TextUtils;

/**
 * 输入校验：密码、姓名、身份证号
 */
public class InfoCheck {

    /**
     * One weight for each of the first 17 digits, applied by position.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11: remainder 0 expects '1' and remainder 2 expects 'X'.
     */
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** 6-20 位字母或数字，不能带特殊字符 */
    public static boolean isPassword(String pwd) {
        // Length 6 to 20 with ASCII letters and digits only, so letters with accents or full-width
        // digits fail.
        return !TextUtils.isEmpty(pwd) && pwd.matches("^[A-Za-z0-9]{6,20}$");
    }

    /** 2-15 个汉字，可带间隔号 · */
    public static boolean isLegalName(String name) {
        // The length limits count the separator dot too, so two characters joined by a dot count
        // as 3.
        return !TextUtils.isEmpty(name) && name.matches("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$")
                && name.length() >= 2 && name.length() <= 15;
    }

    /** 18 位身份证号（校验位按 GB 11643 计算）或 15 位老号码 */
    public static boolean isLegalId(String id) {
        if (TextUtils.isEmpty(id)) return false;
        // Upper-casing lets a lowercase x be accepted as the check character.
        id = id.toUpperCase();
        // 15-digit form: a two-digit year, then month and day checked only for ranges (day 31 is
        // allowed in any month), with no check character.
        if (id.matches("^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$")) return true;
        // 18-digit form: the year must start with 18, 19 or 20, and the last character is a digit
        // or X.
        if (!id.matches("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9X]$")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The 17 digits times their weights are summed, and sum % 11 selects the expected last
        // character; a sum of 200 gives remainder 2, so the ID must end in X.
        return id.charAt(17) == ID_CHECK_CODES[sum % 11];
    }
}
