/*
 * Wraps code and msg around a list of notice entries, each holding id, image, module_id, title and
 * url as strings. getData returns the stored list itself, so edits to it change this response.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class HomeNoticeBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String id;
        public String image;
        public String module_id;
        public String title;
        public String url;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getModule_id() {
            return module_id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
