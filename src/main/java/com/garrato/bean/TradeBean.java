/*
 * Wraps one page of account transactions: each entry has its update time, state, balance and a
 * name, and last_page gives the number of the final page for paging.
 */
package com.garrato.bean;

import java.util.List;

/**
 * One page of account transactions.
 */
public class TradeBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private int last_page;
        private List<DataBean> data;

        public int getLast_page() {
            return last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * updated_at : yyyy-MM-dd HH:mm:ss
             */
            private String updated_at;
            private String state;
            /**
             * The balance is a String, so any arithmetic needs parsing first; as text it keeps the
             * reply's own formatting of the amount.
             */
            private String balance;
            private String e_name;

            public String getUpdated_at() {
                return updated_at;
            }

            public String getState() {
                return state;
            }

            public String getBalance() {
                return balance;
            }

            public String getE_name() {
                return e_name;
            }
        }
    }
}
