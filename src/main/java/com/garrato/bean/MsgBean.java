/*
 * Wraps one system message from a reply: its id, title, body, creation time and read flag.
 */
package com.garrato.bean;

/**
 * One system message.
 */
public class MsgBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * _id : handed to the message screen as a String extra
         */
        private String _id;
        private String title;
        private String text;
        private String created_at;
        /**
         * read : 0 unread, 1 read
         */
        private int read;

        public String get_id() {
            return _id;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getRead() {
            return read;
        }

        /**
         * The only setter here, so code can mark a loaded message read locally, as with
         * setRead(1); nothing checks that the value is 0 or 1.
         */
        public void setRead(int read) {
            this.read = read;
        }
    }
}
