/*
 * Response wrapper whose payload field named url is an object, not a string: it holds an img
 * string and a key string. Callers reach them through getData().getUrl().
 */
package com.garrovia.pailide.bean;

public class VerifyCodeBean {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public UrlBean url;

        public UrlBean getUrl() {
            return url;
        }

        public static class UrlBean {

            public String img;
            public String key;

            public String getImg() {
                return img;
            }

            public String getKey() {
                return key;
            }
        }
    }
}
