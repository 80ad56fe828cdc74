/*
 * Models one page of the points history: last_page bounds the paging, and each entry gives the
 * event name, the change as text and when it happened.
 */
package com.garrato.bean;

import java.util.List;

/**
 * One page of the points record.
 */
public class IntegralBean {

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

            private String e_name;
            /**
             * score : the change, shown as text
             */
            private String score;
            /**
             * The raw timestamp string from the reply; nothing here parses or formats it.
             */
            private String updated_at;

            public String getE_name() {
                return e_name;
            }

            public String getScore() {
                return score;
            }

            public String getUpdated_at() {
                return updated_at;
            }
        }
    }
}
