package com.garrato.bean;

/**
 * The start of the real-name check: zmUrl is the page the Alipay app opens for it.
 */
public class RealNameBean {

    private DataBean data;

    @Override
    public String toString() {
        return "RealNameBean{" +
                "data=" + data +
                '}';
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String zmUrl;

        @Override
        public String toString() {
            return "DataBean{" +
                    "zmUrl='" + zmUrl + '\'' +
                    '}';
        }

        public String getZmUrl() {
            return zmUrl;
        }
    }
}
