/*
 * Response wrapper whose payload has two separate lists: guize, a flat list of name/type/grow
 * entries, and list, whose named groups each hold their own list of title entries. Reading a title
 * item therefore takes three steps: getData(), then getList() for a group, then getTitle() for its
 * items. Only the payload has a getter here; code and msg are read from the fields.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class TaskCenterBean {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public List<GuizeBean> guize;
        public List<ListBean> list;

        public List<GuizeBean> getGuize() {
            return guize;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Flat entry of the guize list. Its grow is a String, unlike the int grow on TitleBean, so
         * values taken from the two lists cannot be compared without parsing one of them.
         */
        public static class GuizeBean {

            public String grow;
            public String name;
            public String type;

            public String getGrow() {
                return grow;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }
        }

        /**
         * Named group whose title field is a nested list of TitleBean items, not a single string.
         */
        public static class ListBean {

            public String name;
            public List<TitleBean> title;

            public String getName() {
                return name;
            }

            public List<TitleBean> getTitle() {
                return title;
            }

            /**
             * Leaf item of a group: an int grow, an int is_wj flag, and image, title and url
             * strings.
             */
            public static class TitleBean {

                public int grow;
                public String image;
                public int is_wj;
                public String title;
                public String url;

                public int getGrow() {
                    return grow;
                }

                public String getImage() {
                    return image;
                }

                public int getIs_wj() {
                    return is_wj;
                }

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
