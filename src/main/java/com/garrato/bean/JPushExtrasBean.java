/*
 * Carries two strings, app_page and id, through plain getters and setters with no checks or
 * defaults.
 */
package com.garrato.bean;

public class JPushExtrasBean {
    private String app_page;
    private String id;

    public String getApp_page() {
        return app_page;
    }

    public void setApp_page(String app_page) {
        this.app_page = app_page;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
