/*
 * An int id and a name with a self list of SelfBean entries, each holding icon, int id and name,
 * so the nested items repeat the outer shape plus an icon.
 */
package com.garrovia.pailide.bean;

import java.util.List;

public class SendTypeBean {

    public int id;
    public String name;
    public List<SelfBean> self;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SelfBean> getSelf() {
        return self;
    }

    public static class SelfBean {

        public String icon;
        public int id;
        public String name;

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
