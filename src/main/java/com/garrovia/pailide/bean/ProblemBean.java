/*
 * Wraps code and msg around a list of groups; each DataBean has a type_name and a lists field of
 * ListsBean entries holding id and title strings.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class ProblemBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Reaching an entry takes two list steps: one over data, then one over lists.
         */
        public List<ListsBean> lists;
        public String type_name;

        public List<ListsBean> getLists() {
            return lists;
        }

        public String getType_name() {
            return type_name;
        }

        public static class ListsBean {

            public String id;
            public String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
