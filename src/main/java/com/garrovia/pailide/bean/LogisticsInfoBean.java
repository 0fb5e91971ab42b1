/*
 * Nests a tracking answer three levels deep: data holds a ResultBean, which holds carrier fields
 * and a list of ListBean entries, each a status string with a time string. Reaching an entry means
 * calling getData, getResult and getList in turn, and any of them can return null.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class LogisticsInfoBean {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {

            /**
             * The only int at this level; it reads 0 when not set.
             */
            public int deliverystatus;
            public String expName;
            public String expPhone;
            /**
             * Entries keep whatever order the list was filled in; nothing here sorts them.
             */
            public List<ListBean> list;
            public String logo;
            public String number;

            public int getDeliverystatus() {
                return deliverystatus;
            }

            public String getExpName() {
                return expName;
            }

            public String getExpPhone() {
                return expPhone;
            }

            public List<ListBean> getList() {
                return list;
            }

            public String getLogo() {
                return logo;
            }

            public String getNumber() {
                return number;
            }

            public static class ListBean {

                public String status;
                public String time;

                public String getStatus() {
                    return status;
                }

                public String getTime() {
                    return time;
                }
            }
        }
    }
}
