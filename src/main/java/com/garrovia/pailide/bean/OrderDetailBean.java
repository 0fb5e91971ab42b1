/*
 * Wraps code and msg around one DataBean that groups three parts of an order view: an AddressBean,
 * a GoodsBean and an inner OrderBean. Each part is reached through its own getter on DataBean and
 * may be null on its own. The inner OrderBean repeats the address values in its a_-prefixed
 * fields, so the two copies can differ.
 */
package com.garrovia.pailide.bean;

public class OrderDetailBean {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public AddressBean address;
        public GoodsBean goods;
        /**
         * Inside DataBean the simple name OrderBean means the nested class, not the top-level
         * OrderBean in this package; code outside must write OrderDetailBean.DataBean.OrderBean.
         */
        public OrderBean order;

        public AddressBean getAddress() {
            return address;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public OrderBean getOrder() {
            return order;
        }

        public static class AddressBean {

            /**
             * address and detailed are separate strings; nothing here joins them.
             */
            public String address;
            public String detailed;
            public String id;
            public String name;
            public String phone;

            public String getAddress() {
                return address;
            }

            public String getDetailed() {
                return detailed;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }
        }

        public static class GoodsBean {

            /**
             * ensure and now_price are strings, like the other prices here.
             */
            public String ensure;
            public String image;
            public String name;
            public String now_price;

            public String getEnsure() {
                return ensure;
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
        }

        /**
         * Shares its simple name with the top-level OrderBean but is a different class with
         * different fields, such as aid, created_at and end_time.
         */
        public static class OrderBean {

            /**
             * These a_ fields mirror name, phone, address and detailed on AddressBean; nothing
             * links them, so each set is read on its own.
             */
            public String a_address;
            public String a_detailed;
            public String a_name;
            public String a_phone;
            public String aid;
            public String commen;
            public String created_at;
            public String end_time;
            public String id;
            /**
             * is_beat and type are the ints of this class and read 0 when unset.
             */
            public int is_beat;
            public String order;
            public String pay_price;
            public String retail_price;
            public int type;

            public String getA_address() {
                return a_address;
            }

            public String getA_detailed() {
                return a_detailed;
            }

            public String getA_name() {
                return a_name;
            }

            public String getA_phone() {
                return a_phone;
            }

            public String getAid() {
                return aid;
            }

            public String getCommen() {
                return commen;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getId() {
                return id;
            }

            public int getIs_beat() {
                return is_beat;
            }

            public String getOrder() {
                return order;
            }

            public String getPay_price() {
                return pay_price;
            }

            public String getRetail_price() {
                return retail_price;
            }

            public int getType() {
                return type;
            }
        }
    }
}
