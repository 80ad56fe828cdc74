/*
 * Wraps the user's name and id number from a reply; both are Strings that are read-only here and
 * set only by deserialization.
 */
package com.garrato.bean;

/**
 * The user's real name and id number.
 */
public class UserBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String username;
        private String id_number;

        public String getUsername() {
            return username;
        }

        public String getId_number() {
            return id_number;
        }
    }
}
