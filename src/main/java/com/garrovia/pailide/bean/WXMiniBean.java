/*
 * Holder for a single respCode value, kept as a String.
 */
package com.garrovia.pailide.bean;

public class WXMiniBean {

    public String respCode;

    public String getRespCode() {
        return respCode;
    }
}
