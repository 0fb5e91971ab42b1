/*
 * Response wrapper with a code, message, count and list of entries, each holding an image, name
 * and phone string.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class FansBean {

    public int code;
    public String msg;
    /**
     * count comes from the response and may differ from the size of data.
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

        public String image;
        public String name;
        public String phone;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
