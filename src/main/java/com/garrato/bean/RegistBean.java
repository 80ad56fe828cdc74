package com.garrato.bean;

/**
 * The reply to login and registration: the token and the user's flags.
 */
public class RegistBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String api_token;
        /**
         * is_user_data : 1 when the profile still has to be filled in
         */
        private String is_user_data;
        private int is_vbao_auth;
        /**
         * is_new : 1 or 2 sends a new user to the guide
         */
        private int is_new;
        private String name;

        public String getApi_token() {
            return api_token;
        }

        public String getIs_user_data() {
            return is_user_data;
        }

        public int getIs_vbao_auth() {
            return is_vbao_auth;
        }

        public int getIs_new() {
            return is_new;
        }

        public String getName() {
            return name;
        }
    }
}
