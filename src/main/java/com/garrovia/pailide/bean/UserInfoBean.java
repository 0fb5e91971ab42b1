/*
 * Response wrapper around one flat payload of account fields. As in the other wrappers, only the
 * payload has a getter, and code and msg are read from the public fields directly.
 */
package com.garrovia.pailide.bean;

public class UserInfoBean {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Flat payload in which most amounts and counters are Strings, so they keep the text form they
     * were stored in and need parsing before any arithmetic. Only channel, is_real, rank and sid
     * are ints. counts is a String here, while StoreBean declares its counts as an int.
     */
    public static class DataBean {

        public int channel;
        public String channel_price;
        public String count_price;
        public String counts;
        public String dateProfit;
        public String discount_num;
        public String full_name;
        public String id;
        public String image;
        /**
         * Held as an int, not a boolean, so callers compare it against specific numbers.
         */
        public int is_real;
        public String name;
        public String on_price;
        public String phone;
        public String price;
        public String profit;
        public int rank;
        public String red_price;
        public String shop_price;
        public int sid;
        public String total_revenue;

        public int getChannel() {
            return channel;
        }

        public String getChannel_price() {
            return channel_price;
        }

        public String getCount_price() {
            return count_price;
        }

        public String getCounts() {
            return counts;
        }

        public String getDateProfit() {
            return dateProfit;
        }

        public String getDiscount_num() {
            return discount_num;
        }

        public String getFull_name() {
            return full_name;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getIs_real() {
            return is_real;
        }

        public String getName() {
            return name;
        }

        public String getOn_price() {
            return on_price;
        }

        public String getPhone() {
            return phone;
        }

        public String getPrice() {
            return price;
        }

        public String getProfit() {
            return profit;
        }

        public int getRank() {
            return rank;
        }

        public String getRed_price() {
            return red_price;
        }

        public String getShop_price() {
            return shop_price;
        }

        public int getSid() {
            return sid;
        }

        public String getTotal_revenue() {
            return total_revenue;
        }
    }
}
