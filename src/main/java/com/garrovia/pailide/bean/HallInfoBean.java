/*
 * Holds one response: an int code, a msg string and a single nested DataBean that getData returns
 * by reference, so changes made through it show in this object.
 */
package com.garrovia.pailide.bean;

public class HallInfoBean {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public int bonus_count_people;
        /**
         * Everything but the people count is a string, so numeric use needs parsing first.
         */
        public String ensure_price;
        public String is_type;
        public String now_price;
        public String red_count_price;

        public int getBonus_count_people() {
            return bonus_count_people;
        }

        public String getEnsure_price() {
            return ensure_price;
        }

        public String getIs_type() {
            return is_type;
        }

        public String getNow_price() {
            return now_price;
        }

        public String getRed_count_price() {
            return red_count_price;
        }
    }
}
