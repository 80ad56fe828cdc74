/*
 * Models one page of the fertilizer store. The outer data holds the page's entries and last_page,
 * and each entry pairs its _id with a detail record and the kind of fertilizer. No setter or
 * constructor is declared, so every value comes from outside by field name; a field the reply
 * lacks stays null, or 0 for the int.
 */
package com.garrato.base;

import java.util.List;

/**
 * One page of the fertilizer store.
 */
public class ManureBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Number of the last page available, for comparing with the page just loaded.
         */
        private int last_page;
        /**
         * Entries of this page; null when the reply carries no list, so check before iterating.
         */
        private List<DataBean> data;

        public int getLast_page() {
            return last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * _id : handed to the list's click listener, which keeps it as a String
             */
            private String _id;
            /**
             * detail carries the texts and usage status to display; fertilizer carries only the
             * grade name.
             */
            private DetailBean detail;
            private FertilizerBean fertilizer;

            public String get_id() {
                return _id;
            }

            public DetailBean getDetail() {
                return detail;
            }

            public FertilizerBean getFertilizer() {
                return fertilizer;
            }

            public static class DetailBean {

                /**
                 * time is kept as the string received and is not parsed here.
                 */
                private String title;
                private String time;
                private String desc;
                /**
                 * status : USED once the fertilizer has been used
                 */
                private String status;

                public String getTitle() {
                    return title;
                }

                public String getTime() {
                    return time;
                }

                public String getDesc() {
                    return desc;
                }

                public String getStatus() {
                    return status;
                }
            }

            public static class FertilizerBean {

                /**
                 * name : 普通肥料 / 优质肥料 / 超级肥料
                 */
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
