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

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String mobile;
        private String api_token;
        private String is_user_data;
        private int is_vbao_auth;
        private int level;
        private String avatar;
        private String name;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getApi_token() {
            return api_token;
        }

        public void setApi_token(String api_token) {
            this.api_token = api_token;
        }

        public String getIs_user_data() {
            return is_user_data;
        }

        public void setIs_user_data(String is_user_data) {
            this.is_user_data = is_user_data;
        }

        public int getIs_vbao_auth() {
            return is_vbao_auth;
        }

        public void setIs_vbao_auth(int is_vbao_auth) {
            this.is_vbao_auth = is_vbao_auth;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
