package com.garrato.bean;

/**
 * A reply that carries only a message to show.
 */
public class EasyBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String message;

        public String getMessage() {
            return message;
        }
    }
}
