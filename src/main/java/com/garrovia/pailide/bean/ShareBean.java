/*
 * Holds one image string that getImage returns unchanged.
 */
package com.garrovia.pailide.bean;

public class ShareBean {

    public String image;

    public String getImage() {
        return image;
    }
}
