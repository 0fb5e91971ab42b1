/*
 * Holds a parsed payment answer: a status code and message, plus a data object with the fields a
 * WeChat pay request needs, all as strings.
 */
package com.garrovia.pailide.wxapi.bean;

public class WXPayBean {

    /**
     * Fields are public without setters; code and msg are read directly, and only data has a
     * getter.
     */
    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String appid;
        public String noncestr;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
