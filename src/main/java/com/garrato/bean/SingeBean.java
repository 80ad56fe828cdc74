package com.garrato.bean;

/**
 * The reply to signing in: data is the points gained.
 */
public class SingeBean {

    private String data;

    public String getData() {
        return data;
    }
}
