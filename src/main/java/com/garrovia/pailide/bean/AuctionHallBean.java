/*
 * Response wrapper with a code, a message and a list of entries. Each entry holds a creation time,
 * image, name, two prices, uid and is_type, all as strings.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class AuctionHallBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String created_at;
        public String image;
        /**
         * is_type is a string here, not an integer as in the other beans, so compare it as text.
         */
        public String is_type;
        public String name;
        public String price;
        public String red_price;
        public String uid;

        public String getCreated_at() {
            return created_at;
        }

        public String getImage() {
            return image;
        }

        public String getIs_type() {
            return is_type;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getRed_price() {
            return red_price;
        }

        public String getUid() {
            return uid;
        }
    }
}
