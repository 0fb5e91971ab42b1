/*
 * Response wrapper whose data object describes one auction item: prices, time values, ids, name,
 * image and flags, plus a list of carousel entries. Most values are strings, with discount and
 * plus_type as integers. BannerBean entries are the data MultipleTypesAdapter pages through, where
 * type 1 means an image and any other type means a video.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class GoodsDetailBean {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String auction_price;
        /**
         * Carousel entries for the detail page. Their order is the page order.
         */
        public List<BannerBean> banner;
        public String comment;
        /**
         * current_time, start_date and end_date are all strings, so a countdown must parse each of
         * them.
         */
        public String current_time;
        /**
         * discount is an integer, unlike the string price fields around it.
         */
        public int discount;
        public String end_date;
        public String ensure_price;
        public String gid;
        public String highest_price;
        public String id;
        public String image;
        /**
         * is_follow is held as a string, not a boolean or an integer.
         */
        public String is_follow;
        public String name;
        public String now_price;
        public String plus_price;
        public int plus_type;
        public String red;
        public String ren_max;
        public String ren_min;
        public String retail_price;
        public String reward_price;
        public String start_date;

        public String getAuction_price() {
            return auction_price;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public String getComment() {
            return comment;
        }

        public String getCurrent_time() {
            return current_time;
        }

        public int getDiscount() {
            return discount;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getEnsure_price() {
            return ensure_price;
        }

        public String getGid() {
            return gid;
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

        public String getIs_follow() {
            return is_follow;
        }

        public String getName() {
            return name;
        }

        public String getNow_price() {
            return now_price;
        }

        public String getPlus_price() {
            return plus_price;
        }

        public int getPlus_type() {
            return plus_type;
        }

        public String getRed() {
            return red;
        }

        public String getRen_max() {
            return ren_max;
        }

        public String getRen_min() {
            return ren_min;
        }

        public String getRetail_price() {
            return retail_price;
        }

        public String getReward_price() {
            return reward_price;
        }

        public String getStart_date() {
            return start_date;
        }

        /**
         * One carousel entry, made of a type code and a file URL.
         */
        public static class BannerBean {

            public int type;
            public String fileUrl;

            /**
             * Declaring the two-argument constructor removes Java's implicit default one, so this
             * empty constructor keeps new BannerBean() available.
             */
            public BannerBean() {
            }

            /**
             * Builds an entry in code. For example, new BannerBean(1, url) becomes an image page,
             * and any other type becomes a video page.
             */
            public BannerBean(int type, String fileUrl) {
                this.type = type;
                this.fileUrl = fileUrl;
            }

            public int getType() {
                return type;
            }

            public String getFileUrl() {
                return fileUrl;
            }
        }
    }
}
