/*
 * Holds a nested value: an outer code, msg and two ints, countNum and count, plus one DataBean
 * that carries four time strings, its own count and a list of ListBean items with prices, dates
 * and flags. All fields are public, and each getter and setter only reads or assigns its field, so
 * nothing here validates, converts or copies the data. Unset ints read as 0 and unset references
 * as null, so data and list need null checks before use.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class StoreListDateBean {

    public int code;
    public String msg;
    /**
     * countNum, count and DataBean.count are three independent fields, and no code here keeps them
     * equal or derives one from another.
     */
    public int countNum;
    public int count;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCountNum() {
        return countNum;
    }

    public int getCount() {
        return count;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The four time fields are strings, while ListBean keeps current_time, start_date and
         * end_date as int and time as long, so comparing them needs an explicit parse first, e.g.
         * "1600" parsed to 1600 before subtracting it from an int.
         */
        public String beat_time;
        public String ready_time;
        public String server_time;
        public String first_goods_time;
        public int count;
        /**
         * Null until set, and stored and returned by reference without a copy, so callers share
         * the same list object.
         */
        public List<ListBean> list;

        public String getBeat_time() {
            return beat_time;
        }

        public String getReady_time() {
            return ready_time;
        }

        public String getServer_time() {
            return server_time;
        }

        public String getFirst_goods_time() {
            return first_goods_time;
        }

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setBeat_time(String beat_time) {
            this.beat_time = beat_time;
        }

        public void setReady_time(String ready_time) {
            this.ready_time = ready_time;
        }

        public void setServer_time(String server_time) {
            this.server_time = server_time;
        }

        public void setFirst_goods_time(String first_goods_time) {
            this.first_goods_time = first_goods_time;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Mixes types: price-like fields are strings, while the date, counter and flag fields are
         * primitives that read 0 when never set.
         */
        public static class ListBean {

            public int plus_type;
            public String plus_price;
            public String retail_price;
            public String company;
            public String auction_price;
            public String id;
            public String name;
            public String image;
            public String price;
            public String store_price;
            /**
             * Unlike time, which is a long, this field and the other int fields here cannot hold
             * values above 2147483647.
             */
            public int current_time;
            public int num;
            public int end_date;
            public String reward_price;
            public String bonus;
            public int start_date;
            public String highest_price;
            /**
             * is_display and display are two distinct int fields, and nothing here derives one
             * from the other.
             */
            public int is_display;
            public int display;
            public int follow;
            /**
             * Declared int here, while NewHallInfoBean keeps its is_type fields as String, so code
             * handling both needs a conversion.
             */
            public int is_type;
            public String now_price;
            /**
             * ren_max and ren_min are strings, so comparing them as text gives a different order
             * from numbers, e.g. "9" sorts after "10".
             */
            public String ren_max;
            public String ren_min;
            /**
             * The only long field, and its getter and setter also use long, so no narrowing
             * happens on the way in or out.
             */
            public long time;
            public int user_number;

            public int getPlus_type() {
                return plus_type;
            }

            /**
             * Getters and setters here are grouped per field, and each one still only reads or
             * assigns its own field.
             */
            public void setPlus_type(int plus_type) {
                this.plus_type = plus_type;
            }

            public String getPlus_price() {
                return plus_price;
            }

            public void setPlus_price(String plus_price) {
                this.plus_price = plus_price;
            }

            public String getRetail_price() {
                return retail_price;
            }

            public void setRetail_price(String retail_price) {
                this.retail_price = retail_price;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getAuction_price() {
                return auction_price;
            }

            public void setAuction_price(String auction_price) {
                this.auction_price = auction_price;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getStore_price() {
                return store_price;
            }

            public void setStore_price(String store_price) {
                this.store_price = store_price;
            }

            public int getCurrent_time() {
                return current_time;
            }

            public void setCurrent_time(int current_time) {
                this.current_time = current_time;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getEnd_date() {
                return end_date;
            }

            public void setEnd_date(int end_date) {
                this.end_date = end_date;
            }

            public String getReward_price() {
                return reward_price;
            }

            public void setReward_price(String reward_price) {
                this.reward_price = reward_price;
            }

            public String getBonus() {
                return bonus;
            }

            public void setBonus(String bonus) {
                this.bonus = bonus;
            }

            public int getStart_date() {
                return start_date;
            }

            public void setStart_date(int start_date) {
                this.start_date = start_date;
            }

            public String getHighest_price() {
                return highest_price;
            }

            public void setHighest_price(String highest_price) {
                this.highest_price = highest_price;
            }

            public int getIs_display() {
                return is_display;
            }

            public void setIs_display(int is_display) {
                this.is_display = is_display;
            }

            public int getDisplay() {
                return display;
            }

            public void setDisplay(int display) {
                this.display = display;
            }

            public int getFollow() {
                return follow;
            }

            public void setFollow(int follow) {
                this.follow = follow;
            }

            public int getIs_type() {
                return is_type;
            }

            public void setIs_type(int is_type) {
                this.is_type = is_type;
            }

            public String getNow_price() {
                return now_price;
            }

            public void setNow_price(String now_price) {
                this.now_price = now_price;
            }

            public String getRen_max() {
                return ren_max;
            }

            public void setRen_max(String ren_max) {
                this.ren_max = ren_max;
            }

            public String getRen_min() {
                return ren_min;
            }

            public void setRen_min(String ren_min) {
                this.ren_min = ren_min;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public int getUser_number() {
                return user_number;
            }

            public void setUser_number(int user_number) {
                this.user_number = user_number;
            }
        }
    }
}
