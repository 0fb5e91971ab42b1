/*
 * Holds a listed response: code, msg, an int count and a data list of DataBean rows. Each row
 * carries goodsid and id strings, price and date strings, and three ints, is_beat, send_type and
 * type. getData returns the stored list itself.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class SendAuctionBean {

    public int code;
    public String msg;
    /**
     * Kept apart from data; nothing here ties it to the list size.
     */
    public int count;
    public List<DataBean> data;

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String auction_price;
        public String end_date;
        public String goodsid;
        public String highest_price;
        public String id;
        public String image;
        public int is_beat;
        public String name;
        public String retail_price;
        /**
         * send_beat is a string while is_beat is an int, so the two are read in different ways.
         */
        public String send_beat;
        /**
         * send_type and type both read 0 when unset.
         */
        public int send_type;
        public int type;

        public String getAuction_price() {
            return auction_price;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public String getHighest_price() {
            return highest_price;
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

        public String getRetail_price() {
            return retail_price;
        }

        public String getSend_beat() {
            return send_beat;
        }

        public int getSend_type() {
            return send_type;
        }

        public int getType() {
            return type;
        }
    }
}
