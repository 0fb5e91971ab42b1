/*
 * A flat message row without a code or msg wrapper: four strings and three int fields, is_order,
 * is_read and type, each reading 0 until set.
 */
package com.garrovia.pailide.bean;

public class MessageListBean {

    public String comment;
    public String created_at;
    public String id;
    public int is_order;
    public int is_read;
    public String name;
    public int type;

    public String getComment() {
        return comment;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public int getIs_order() {
        return is_order;
    }

    public int getIs_read() {
        return is_read;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
