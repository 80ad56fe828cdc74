/*
 * Wraps two counts from a reply, the total and the online users; both are ints, so they stay 0
 * when nothing sets them.
 */
package com.garrato.bean;

/**
 * Task counts shown on the home page.
 */
public class NumBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;
        private int online_user;

        public int getTotal() {
            return total;
        }

        public int getOnline_user() {
            return online_user;
        }
    }
}
