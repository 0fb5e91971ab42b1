/*
 * Flat record of one item, with id, name, image and two prices, all kept as strings with read-only
 * getters.
 */
package com.garrovia.pailide.bean;

public class ActiveListBean {

    public String id;
    public String highest_price;
    public String image;
    public String name;
    public String now_price;

    public String getId() {
        return id;
    }

    public String getHighest_price() {
        return highest_price;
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
}
