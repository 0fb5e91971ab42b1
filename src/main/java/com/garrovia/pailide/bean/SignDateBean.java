/*
 * Holds a nested value: an outer int code, a msg and a DataBean, whose DataBean carries three
 * description strings and a list of SignListBean entries, each pairing a date string with an int
 * sign_bool. All fields are public, and the accessors only read or assign them, without checks or
 * copies.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class SignDateBean {

    public int code;
    public String msg;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public String continue_desc;
        public String done_desc;
        public String today_grow_desc;
        /**
         * Null until set, and the list is stored and returned by reference, so edits made through
         * the getter's result change this bean.
         */
        public List<SignListBean> sign_list;

        public String getContinue_desc() {
            return continue_desc;
        }

        public String getDone_desc() {
            return done_desc;
        }

        public String getToday_grow_desc() {
            return today_grow_desc;
        }

        public List<SignListBean> getSign_list() {
            return sign_list;
        }

        public void setContinue_desc(String continue_desc) {
            this.continue_desc = continue_desc;
        }

        public void setDone_desc(String done_desc) {
            this.done_desc = done_desc;
        }

        public void setToday_grow_desc(String today_grow_desc) {
            this.today_grow_desc = today_grow_desc;
        }

        public void setSign_list(List<SignListBean> sign_list) {
            this.sign_list = sign_list;
        }

        public static class SignListBean {

            /**
             * Kept as a raw string; no date parsing or format check happens here.
             */
            public String date;
            /**
             * Declared int rather than boolean, so any int value is accepted, and it defaults to 0
             * when never set.
             */
            public int sign_bool;

            public String getDate() {
                return date;
            }

            public int getSign_bool() {
                return sign_bool;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setSign_bool(int sign_bool) {
                this.sign_bool = sign_bool;
            }
        }
    }
}
