/*
 * Response wrapper whose payload holds content, url and version strings plus an int status. Only
 * the payload has a getter, so code and msg are read from the fields.
 */
package com.garrovia.pailide.bean;

public class VersionBean {

    public int code;
    public String msg;
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String content;
        public int status;
        public String url;
        public String version;

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }
    }
}
