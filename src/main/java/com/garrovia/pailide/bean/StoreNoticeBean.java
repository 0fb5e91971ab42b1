/*
 * Response wrapper that holds an int code, a message and a nested payload. Only the payload has a
 * getter, so code and msg are read directly from the fields. The payload carries a list of entries
 * plus title, url and two share strings.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class StoreNoticeBean {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public List<ListBean> list;
        public String share_content;
        public String share_title;
        public String title;
        public String url;

        public List<ListBean> getList() {
            return list;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        /**
         * One list entry. Both values are Strings, so they must be parsed before any arithmetic.
         */
        public static class ListBean {

            public String bonus;
            public String red_profit;

            public String getBonus() {
                return bonus;
            }

            public String getRed_profit() {
                return red_profit;
            }
        }
    }
}
