/*
 * Models the avatar upload reply; data.avatar holds the new image's address, or null when absent.
 */
package com.garrato.bean;

/**
 * The uploaded avatar.
 */
public class AvatarBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * avatar : image url
         */
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
