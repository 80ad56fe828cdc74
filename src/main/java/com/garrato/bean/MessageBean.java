package com.garrato.bean;

/**
 * The message of a reply, for every reply whose message is a plain string.
 */
public class MessageBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
