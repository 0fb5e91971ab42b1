/*
 * Pairs a title with an int image, both set by the only constructor; the fields stay public and
 * writable.
 */
package com.garrovia.pailide.bean;

public class HomeNavigationBean {

    public String title;
    public int image;

    public HomeNavigationBean(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
