/*
 * Response wrapper with a code, message, count and list of entries. Each entry holds commen,
 * created_at and price as strings, plus an integer is_price.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class DetailRecordBean {

    public int code;
    public String msg;
    public int count;
    public List<DataBean> data;

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String commen;
        public String created_at;
        /**
         * is_price is an integer kept beside the string price.
         */
        public int is_price;
        public String price;

        public String getCommen() {
            return commen;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getIs_price() {
            return is_price;
        }

        public String getPrice() {
            return price;
        }
    }
}
