/*
 * Holder of an int id plus name and number, both of them Strings.
 */
package com.garrovia.pailide.bean;

public class ZFBMessageBean {

    public int id;
    public String name;
    public String number;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
