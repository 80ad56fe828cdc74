/*
 * Holds a user-info response as plain fields: a message plus a nested DataBean with phone,
 * api_token, level, avatar, name and two flags. There are no setters, so the values get in only by
 * reflection, as a JSON library such as Gson does.
 */
package com.garrato.bean;

/**
 * The user's info: phone, token, level, avatar and flags.
 */
public class UserInfoBean {

    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String mobile;
        private String api_token;
        private String is_user_data;
        /**
         * This is an int while is_user_data is a String, so the JSON must carry a number here; it
         * keeps Java's default 0 when the response leaves it out.
         */
        private int is_vbao_auth;
        private int level;
        private String avatar;
        private String name;

        public String getMobile() {
            return mobile;
        }

        public String getApi_token() {
            return api_token;
        }

        public String getIs_user_data() {
            return is_user_data;
        }

        public int getIs_vbao_auth() {
            return is_vbao_auth;
        }

        public int getLevel() {
            return level;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }
    }
}
