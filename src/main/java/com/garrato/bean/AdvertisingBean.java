package com.garrato.bean;

/**
 * The splash advertisement: its image and the page it links to.
 */
public class AdvertisingBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String ad_image;
        private String url;

        public String getAd_image() {
            return ad_image;
        }

        public String getUrl() {
            return url;
        }
    }
}
