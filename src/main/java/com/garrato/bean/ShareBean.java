/*
 * Wraps the share content from a reply: a url, a title and a description, all Strings that stay
 * null until deserialization sets them.
 */
package com.garrato.bean;

/**
 * What the recommend page shares.
 */
public class ShareBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;
        private String title;
        private String desc;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
