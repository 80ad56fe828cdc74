package com.garrato.bean;

/**
 * Balance and the amount that can be withdrawn.
 */
public class AccountInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String balance;
        /**
         * cash : the most that can be withdrawn now
         */
        private String cash;

        public String getBalance() {
            return balance;
        }

        public String getCash() {
            return cash;
        }
    }
}
