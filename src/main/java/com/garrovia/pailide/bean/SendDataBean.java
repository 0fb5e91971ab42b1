/*
 * A flat item record without the code and msg wrapper. It has the same fields and types as
 * HomeListBean.DataBean minus gid, highest_price and retail_price, but nothing here converts one
 * into the other.
 */
package com.garrovia.pailide.bean;

public class SendDataBean {

    public String auction_price;
    public String bonus;
    public String current_time;
    public String end_date;
    /**
     * follow, is_type, plus_type and user_number are ints reading 0 when unset; the rest are
     * strings.
     */
    public int follow;
    public String id;
    public String image;
    public int is_type;
    public String name;
    public String now_price;
    public int plus_type;
    public String start_date;
    public int user_number;

    public String getAuction_price() {
        return auction_price;
    }

    public String getBonus() {
        return bonus;
    }

    public String getCurrent_time() {
        return current_time;
    }

    public String getEnd_date() {
        return end_date;
    }

    public int getFollow() {
        return follow;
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
