/*
 * Wraps code and msg around a DataBean of two int counts, goods and notice, each 0 when no value
 * was set.
 */
package com.garrovia.pailide.bean;

public class PointNumBean {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public int goods;
        public int notice;

        public int getGoods() {
            return goods;
        }

        public int getNotice() {
            return notice;
        }
    }
}
