/*
 * Models one page of the user's task records as parsed from a paged response. DataBeanX carries
 * last_page and the list of records, and each DataBean record keeps its time, type, description,
 * amount and status as strings.
 */
package com.garrato.bean;

import java.util.List;

/**
 * One page of the user's task records.
 */
public class WorkBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Number of the final page of records; as an int it reads 0 when the response omits it.
         */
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
             * created_at : yyyy-MM-dd HH:mm:ss
             */
            private String created_at;
            /**
             * type : I / T / K
             */
            private String type;
            private String desc;
            /**
             * Kept as a String, so it is shown exactly as sent, with no number parsing or
             * rounding.
             */
            private String amount;
            /**
             * status : AUDIT, WAIVER, SUCCESS, TIMEOUT, FINE or FAILS
             */
            private String status;

            public String getCreated_at() {
                return created_at;
            }

            public String getType() {
                return type;
            }

            public String getDesc() {
                return desc;
            }

            public String getAmount() {
                return amount;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
