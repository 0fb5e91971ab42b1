/*
 * Pairs an int icon_img with a name; the only constructor takes both, and the setters and getters
 * just assign or return them.
 */
package com.garrovia.pailide.bean;

public class VipzBean {

    public int icon_img;
    public String name;

    public VipzBean(int icon_img, String name) {
        this.icon_img = icon_img;
        this.name = name;
    }

    public void setIcon_img(int icon_img) {
        this.icon_img = icon_img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon_img() {
        return icon_img;
    }

    public String getName() {
        return name;
    }
}
