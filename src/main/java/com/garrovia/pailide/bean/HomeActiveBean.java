/*
 * Wraps code and msg around a DataBean whose only content is a notice list; each NoticeBean pairs
 * an image string and a url with an int type.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class HomeActiveBean {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Stays null until assigned, so callers reach it through getData first and check both
         * levels.
         */
        public List<NoticeBean> notice;

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public static class NoticeBean {

            public String image;
            public int type;
            public String url;

            public String getImage() {
                return image;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
