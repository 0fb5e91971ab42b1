/*
 * Response wrapper holding a status code, message, total count and a list of address entries. Each
 * entry has a name, phone, two address strings and an integer is_type.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class AddressListBean {

    public int code;
    public String msg;
    /**
     * count is taken from the response as it comes, and nothing here ties it to the size of data.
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

        public String address;
        public String detailed;
        public String id;
        public int is_type;
        public String name;
        public String phone;

        public String getAddress() {
            return address;
        }

        public String getDetailed() {
            return detailed;
        }

        public String getId() {
            return id;
        }

        public int getIs_type() {
            return is_type;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
