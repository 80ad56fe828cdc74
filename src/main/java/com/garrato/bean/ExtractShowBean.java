package com.garrato.bean;

/**
 * The text shown before a withdrawal.
 */
public class ExtractShowBean {

    private String data;

    public String getData() {
        return data;
    }
}
