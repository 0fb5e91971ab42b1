/*
 * Describes a member page: data carries name, image, rank and sign state, a task_type wrapper
 * around a task list, and an upgrade list of tiers. Reading a task means getData, then
 * getTask_type, then getList, each of which may be null. Numeric kinds differ by level, so the
 * same grow name is a float, an int or a string depending on the class.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class MemberCenterBean {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * achieve and grow are floats, so values with fractions keep them; both read 0.0 when
         * unset.
         */
        public float achieve;
        public float grow;
        public String image;
        public int is_sign;
        public String name;
        public String qy;
        public int rank;
        /**
         * An extra object level between data and the task list; an absent value leaves it null.
         */
        public TaskTypeBean task_type;
        public List<UpgradeBean> upgrade;

        public float getAchieve() {
            return achieve;
        }

        public float getGrow() {
            return grow;
        }

        public String getImage() {
            return image;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public String getName() {
            return name;
        }

        public String getQy() {
            return qy;
        }

        public int getRank() {
            return rank;
        }

        public TaskTypeBean getTask_type() {
            return task_type;
        }

        public List<UpgradeBean> getUpgrade() {
            return upgrade;
        }

        public static class TaskTypeBean {

            public List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                /**
                 * grow here is an int, unlike the float grow on DataBean and the string grow on
                 * UpgradeBean.
                 */
                public int grow;
                public String image;
                public int is_wj;
                public String title;
                public String type;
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

                public String getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        public static class UpgradeBean {

            public String content;
            /**
             * grow and price are strings at this level, so comparing tiers numerically needs
             * parsing.
             */
            public String grow;
            public String price;
            public String title;

            public String getContent() {
                return content;
            }

            public String getGrow() {
                return grow;
            }

            public String getPrice() {
                return price;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
