/*
 * Response wrapper with a code, message, count and list of auction entries. Each entry keeps ids,
 * image, name, prices, bonus and three time values as strings, plus the integers is_type,
 * plus_type and user_number.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class FindDataBean {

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

        public String bonus;
        /**
         * current_time, start_date and end_date are all strings, so any time comparison must parse
         * them first.
         */
        public String current_time;
        public String end_date;
        public String id;
        public String image;
        public int is_type;
        public String name;
        public String now_price;
        /**
         * plus_type and is_type are raw integers, and nothing here restricts their values.
         */
        public int plus_type;
        public String start_date;
        public int user_number;

        public String getBonus() {
            return bonus;
        }

        public String getCurrent_time() {
            return current_time;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getIs_type() {
            return is_type;
        }

        public String getName() {
            return name;
        }

        public String getNow_price() {
            return now_price;
        }

        public int getPlus_type() {
            return plus_type;
        }

        public String getStart_date() {
            return start_date;
        }

        public int getUser_number() {
            return user_number;
        }
    }
}
