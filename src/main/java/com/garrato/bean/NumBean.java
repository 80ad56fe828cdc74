package com.garrato.bean;

/**
 * Task counts shown on the home page.
 */
public class NumBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int total;
        private int online_user;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getOnline_user() {
            return online_user;
        }

        public void setOnline_user(int online_user) {
            this.online_user = online_user;
        }
    }
}
