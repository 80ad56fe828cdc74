package com.garrato.bean;

/**
 * The reply to using a fertilizer.
 */
public class UseManureBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * result : 1 used, 0 failed, using_other another one is in use
         */
        private String result;

        public String getResult() {
            return result;
        }
    }
}
