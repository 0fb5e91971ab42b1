/*
 * An int id paired with a name string, with no wrapper.
 */
package com.garrovia.pailide.bean;

public class NewsNavBar {

    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
