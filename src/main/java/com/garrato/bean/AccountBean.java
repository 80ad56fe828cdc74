package com.garrato.bean;

/**
 * The user's account: balance, points, tasks done and sign-in / push flags.
 */
public class AccountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String balance;
        private String alipay_account;
        /**
         * score : points, handed to the points screen as an int extra
         */
        private int score;
        /**
         * complete : number of tasks completed
         */
        private int complete;
        /**
         * today_is_sign : Y when the user has already signed in today
         */
        private String today_is_sign;
        /**
         * is_open_push : 1 push on, 0 off
         */
        private int is_open_push;

        public String getBalance() {
            return balance;
        }

        public String getAlipay_account() {
            return alipay_account;
        }

        public int getScore() {
            return score;
        }

        public int getComplete() {
            return complete;
        }

        public String getToday_is_sign() {
            return today_is_sign;
        }

        public int getIs_open_push() {
            return is_open_push;
        }

        public void setIs_open_push(int is_open_push) {
            this.is_open_push = is_open_push;
        }
    }
}
