/*
 * Holds one search string, null until assigned; getSearch returns it as stored.
 */
package com.garrovia.pailide.bean;

public class HotBean {

    public String search;

    public String getSearch() {
        return search;
    }
}
