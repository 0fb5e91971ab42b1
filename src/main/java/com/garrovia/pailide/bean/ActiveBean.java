/*
 * Carries a single banner string, available as a public field or through its getter.
 */
package com.garrovia.pailide.bean;

public class ActiveBean {

    public String banner;

    public String getBanner() {
        return banner;
    }
}
