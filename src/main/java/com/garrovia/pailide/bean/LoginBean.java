/*
 * Wraps code and msg around one DataBean of id, name, phone and token strings; getData returns
 * that DataBean by reference.
 */
package com.garrovia.pailide.bean;

public class LoginBean {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String id;
        /**
         * An int, so an unset value reads as 0 rather than null.
         */
        public int is_real;
        public String name;
        public String phone;
        public String token;

        public String getId() {
            return id;
        }

        public int getIs_real() {
            return is_real;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getToken() {
            return token;
        }
    }
}
