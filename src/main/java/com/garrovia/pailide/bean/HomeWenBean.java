/*
 * Response whose data is just a list of strings beside code and msg.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class HomeWenBean {

    public int code;
    public String msg;
    public List<String> data;

    public List<String> getData() {
        return data;
    }
}
