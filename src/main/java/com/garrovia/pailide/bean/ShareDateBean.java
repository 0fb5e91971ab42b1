/*
 * Holds share text, image, title and url as strings with an int share_type that reads 0 when
 * unset; no code or msg wrapper.
 */
package com.garrovia.pailide.bean;

public class ShareDateBean {

    public String share_content;
    public String share_img;
    public String share_title;
    public int share_type;
    public String url;

    public String getShare_content() {
        return share_content;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_title() {
        return share_title;
    }

    public int getShare_type() {
        return share_type;
    }

    public String getUrl() {
        return url;
    }
}
