package com.garrato.bean;

/**
 * The result of the real-name check.
 */
public class ZmQuery {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * passed : the string true when the check passed
         */
        private String passed;

        public String getPassed() {
            return passed;
        }
    }
}
