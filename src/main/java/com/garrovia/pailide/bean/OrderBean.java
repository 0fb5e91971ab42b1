/*
 * Holds a listed order response: code, msg, an int count and a data list of DataBean rows. Each
 * row keeps ids, prices and the order value as strings and is_beat and type as ints.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class OrderBean {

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

        public String ensure;
        /**
         * gid and gids are both single strings; nothing here splits gids into parts.
         */
        public String gid;
        public String gids;
        public String id;
        public String image;
        /**
         * is_beat and type read 0 when unset, so that is also what an absent value looks like.
         */
        public int is_beat;
        public String name;
        public String now_price;
        public String order;
        /**
         * pay_price and retail_price are strings; no arithmetic is done here.
         */
        public String pay_price;
        public String retail_price;
        public int type;

        public String getEnsure() {
            return ensure;
        }

        public String getGid() {
            return gid;
        }

        public String getGids() {
            return gids;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getIs_beat() {
            return is_beat;
        }

        public String getName() {
            return name;
        }

        public String getNow_price() {
            return now_price;
        }

        public String getOrder() {
            return order;
        }

        public String getPay_price() {
            return pay_price;
        }

        public String getRetail_price() {
            return retail_price;
        }

        public int getType() {
            return type;
        }
    }
}
