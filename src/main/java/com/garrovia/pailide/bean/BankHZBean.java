/*
 * Response wrapper whose data object carries four strings: alipayurl, bankname, weixinpath and
 * weixinusername.
 */
package com.garrovia.pailide.bean;

public class BankHZBean {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each field is stored as received, with no checks or defaults.
         */
        public String alipayurl;
        public String bankname;
        public String weixinpath;
        public String weixinusername;

        public String getAlipayurl() {
            return alipayurl;
        }

        public String getBankname() {
            return bankname;
        }

        public String getWeixinpath() {
            return weixinpath;
        }

        public String getWeixinusername() {
            return weixinusername;
        }
    }
}
