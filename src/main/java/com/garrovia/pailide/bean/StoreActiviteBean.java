/*
 * Wraps code and msg around a list whose entries each hold only a url string.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class StoreActiviteBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String url;

        public String getUrl() {
            return url;
        }
    }
}
