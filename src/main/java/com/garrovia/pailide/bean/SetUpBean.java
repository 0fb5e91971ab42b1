/*
 * Wraps code and msg around a DataBean of two min and max string pairs.
 */
package com.garrovia.pailide.bean;

public class SetUpBean {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Bounds are strings; nothing here parses them or checks min is not above max.
         */
        public String bond_price_max;
        public String bond_price_min;
        public String red_price_max;
        public String red_price_min;

        public String getBond_price_max() {
            return bond_price_max;
        }

        public String getBond_price_min() {
            return bond_price_min;
        }

        public String getRed_price_max() {
            return red_price_max;
        }

        public String getRed_price_min() {
            return red_price_min;
        }
    }
}
