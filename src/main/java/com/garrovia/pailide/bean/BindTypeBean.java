/*
 * Wraps a response whose data holds a single integer, zfb, alongside code and message.
 */
package com.garrovia.pailide.bean;

public class BindTypeBean {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public int zfb;

        public int getZfb() {
            return zfb;
        }
    }
}
