/*
 * Holds a listed response of followed entries: code, msg, an int count and a data list of DataBean
 * rows with string prices and ids plus int plus_type, sid and user_number. getData returns the
 * list itself, not a copy.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class MyFollowBean {

    public int code;
    public String msg;
    /**
     * count is stored apart from data and nothing here keeps it equal to the list size.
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

        public String bonus;
        public String gid;
        public String highest_price;
        public String id;
        public String image;
        public String name;
        public String now_price;
        public int plus_type;
        /**
         * sid is an int while gid and id are strings; nothing here converts between them.
         */
        public int sid;
        public int user_number;

        public String getBonus() {
            return bonus;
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

        public String getName() {
            return name;
        }

        public String getNow_price() {
            return now_price;
        }

        public int getPlus_type() {
            return plus_type;
        }

        public int getSid() {
            return sid;
        }

        public int getUser_number() {
            return user_number;
        }
    }
}
