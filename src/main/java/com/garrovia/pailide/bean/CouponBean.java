/*
 * Response wrapper with a code, message, total count and list of coupon entries. Each entry holds
 * begin and end times, id, price and title as strings, plus the integers is_select, is_type and
 * type.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class CouponBean {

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

        /**
         * Begin and end times stay raw strings, and nothing here parses or orders them.
         */
        public String begin_at;
        public String end_at;
        public String id;
        public int is_select;
        public int is_type;
        public String price;
        public String title;
        public int type;

        public String getBegin_at() {
            return begin_at;
        }

        public String getEnd_at() {
            return end_at;
        }

        public String getId() {
            return id;
        }

        public int getIs_select() {
            return is_select;
        }

        /**
         * is_select is the only field with a setter, so the selection state can be changed on the
         * loaded object in place.
         */
        public void setIs_select(int is_select) {
            this.is_select = is_select;
        }

        public int getIs_type() {
            return is_type;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }
}
