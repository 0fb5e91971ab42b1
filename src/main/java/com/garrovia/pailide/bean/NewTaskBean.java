/*
 * Wraps code and msg around a DataBean with image, name and an int rank plus a task list. Each
 * TaskBean carries an int grow and is_wj alongside image, title and url strings.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class NewTaskBean {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String image;
        public String name;
        public int rank;
        /**
         * Returned by reference from getTask, so callers editing it change this response.
         */
        public List<TaskBean> task;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public int getRank() {
            return rank;
        }

        public List<TaskBean> getTask() {
            return task;
        }

        public static class TaskBean {

            /**
             * Same field set as MemberCenterBean's task ListBean except that it has no type
             * string.
             */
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
