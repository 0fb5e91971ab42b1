/*
 * Plain data holder with seven public fields, each paired with a getter that returns it unchanged.
 * There are no setters, so values are written straight into the public fields.
 */
package com.garrovia.pailide.bean;

public class StoreBean {

    public int count_num;
    public int counts;
    public String id;
    public String image;
    public int is_login;
    public String name;
    public String pwds;

    public int getCount_num() {
        return count_num;
    }

    public int getCounts() {
        return counts;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIs_login() {
        return is_login;
    }

    public String getName() {
        return name;
    }

    public String getPwds() {
        return pwds;
    }
}
