/*
 * Holds a three-level nested value: an outer object with an int code, a msg string and one
 * DataBean, and that DataBean holds price and count values plus a list of BeatlistBean items.
 * Every field is public, and each getter and setter only reads or assigns its field, so callers
 * may bypass the accessors and nothing here validates, copies or converts data. Unset references
 * stay null, ints read 0 and doubles 0.0, so readers must check data and beatlist before walking
 * down the structure.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class NewHallInfoBean {

    /**
     * Plain int, so it reads 0 when never set, and a caller cannot tell a missing code from an
     * explicit 0.
     */
    public int code;
    public String msg;
    /**
     * Null until set, and getData returns it as is, so getData().getBeatlist() throws
     * NullPointerException when no DataBean was stored.
     */
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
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

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances can be built on their own without an outer
     * NewHallInfoBean.
     */
    public static class DataBean {

        public String ensure_price;
        public String now_price;
        public String is_type;
        /**
         * Declared double here, while BeatlistBean declares a String field of the same name, so
         * moving a value between them needs an explicit parse or format, e.g. "12.50" parsed to
         * 12.5.
         */
        public double red_count_price;
        public int bonus_count_people;
        /**
         * The list reference is stored by setBeatlist and returned by getBeatlist without copying,
         * so changes made through either reference show in this bean.
         */
        public List<BeatlistBean> beatlist;

        public String getEnsure_price() {
            return ensure_price;
        }

        public String getNow_price() {
            return now_price;
        }

        public String getIs_type() {
            return is_type;
        }

        public double getRed_count_price() {
            return red_count_price;
        }

        public int getBonus_count_people() {
            return bonus_count_people;
        }

        public List<BeatlistBean> getBeatlist() {
            return beatlist;
        }

        public void setEnsure_price(String ensure_price) {
            this.ensure_price = ensure_price;
        }

        public void setNow_price(String now_price) {
            this.now_price = now_price;
        }

        public void setIs_type(String is_type) {
            this.is_type = is_type;
        }

        public void setRed_count_price(double red_count_price) {
            this.red_count_price = red_count_price;
        }

        public void setBonus_count_people(int bonus_count_people) {
            this.bonus_count_people = bonus_count_people;
        }

        public void setBeatlist(List<BeatlistBean> beatlist) {
            this.beatlist = beatlist;
        }

        /**
         * Each item keeps all prices, ids and timestamps as strings with no parsing, so any
         * arithmetic or ordering needs conversion by the caller; ensure is the only int and
         * defaults to 0.
         */
        public static class BeatlistBean {

            public String id;
            public String gid;
            public String price;
            public String name;
            public String red_price;
            public String uid;
            public String image;
            /**
             * Shares its name with a field in DataBean, but the two are separate fields, and
             * setting one does not change the other; the same holds for is_type.
             */
            public String ensure_price;
            public String created_at;
            public String updated_at;
            public String red_count_price;
            public String total_red_price;
            public int ensure;
            public String is_type;

            public String getId() {
                return id;
            }

            public String getGid() {
                return gid;
            }

            public String getPrice() {
                return price;
            }

            public String getName() {
                return name;
            }

            public String getRed_price() {
                return red_price;
            }

            public String getUid() {
                return uid;
            }

            public String getImage() {
                return image;
            }

            public String getEnsure_price() {
                return ensure_price;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getRed_count_price() {
                return red_count_price;
            }

            public String getTotal_red_price() {
                return total_red_price;
            }

            public int getEnsure() {
                return ensure;
            }

            public String getIs_type() {
                return is_type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRed_price(String red_price) {
                this.red_price = red_price;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setEnsure_price(String ensure_price) {
                this.ensure_price = ensure_price;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setRed_count_price(String red_count_price) {
                this.red_count_price = red_count_price;
            }

            public void setTotal_red_price(String total_red_price) {
                this.total_red_price = total_red_price;
            }

            public void setEnsure(int ensure) {
                this.ensure = ensure;
            }

            public void setIs_type(String is_type) {
                this.is_type = is_type;
            }
        }
    }
}
