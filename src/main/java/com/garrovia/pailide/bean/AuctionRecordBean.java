/*
 * Response wrapper with a code, message, total count and list of record entries. Each entry mixes
 * string ids, image, name, time and prices with four integer fields.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class AuctionRecordBean {

    public int code;
    public String msg;
    /**
     * count is kept apart from data and is not checked against its size.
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

        public String created_at;
        public String gid;
        public String gids;
        public String id;
        public String image;
        /**
         * is_beat, is_type, is_where and type are plain integers. Nothing here limits their
         * values.
         */
        public int is_beat;
        public int is_type;
        public int is_where;
        public String name;
        /**
         * Prices are strings, so any arithmetic needs parsing first.
         */
        public String red_count_price;
        public String retail_price;
        public int type;

        public String getCreated_at() {
            return created_at;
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

        public int getIs_type() {
            return is_type;
        }

        public int getIs_where() {
            return is_where;
        }

        public String getName() {
            return name;
        }

        public String getRed_count_price() {
            return red_count_price;
        }

        public String getRetail_price() {
            return retail_price;
        }

        public int getType() {
            return type;
        }
    }
}
