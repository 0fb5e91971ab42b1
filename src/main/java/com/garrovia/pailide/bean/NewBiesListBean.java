/*
 * Wraps code and msg around a DataBean that holds timing values, a count and a list of ListBean
 * items. ListBean adds a setter so its long time can be changed after the object is filled.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class NewBiesListBean {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * beat_time and ready_time are ints and read 0 when unset, while first_goods_time and
         * server_time are strings.
         */
        public int beat_time;
        public int count;
        public String first_goods_time;
        public List<ListBean> list;
        public int ready_time;
        public String server_time;

        public int getBeat_time() {
            return beat_time;
        }

        public int getCount() {
            return count;
        }

        public String getFirst_goods_time() {
            return first_goods_time;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getReady_time() {
            return ready_time;
        }

        public String getServer_time() {
            return server_time;
        }

        public static class ListBean {

            public String bonus;
            public String id;
            public String image;
            public String name;
            public String now_price;
            /**
             * A long, so it holds values beyond the int range; it reads 0 until set.
             */
            public long time;
            public int user_number;

            public String getBonus() {
                return bonus;
            }

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public String getNow_price() {
                return now_price;
            }

            public long getTime() {
                return time;
            }

            /**
             * Overwrites time in place, so any holder of this same ListBean sees the new value.
             */
            public void setTime(long time) {
                this.time = time;
            }

            public int getUser_number() {
                return user_number;
            }
        }
    }
}
