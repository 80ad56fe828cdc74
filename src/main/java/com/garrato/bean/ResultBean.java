package com.garrato.bean;

/**
 * One answer of the task flow, kept in Task.dataMap under its key (the page's field).
 * A date_combin page also carries a second field (key1) with its own value (value1);
 * a select page may keep the option name it showed (showValue) next to the option value.
 */
public class ResultBean {

    private String key;
    private String value;
    private String key1;
    private String value1;
    private String showValue;
    private String title;
    /**
     * currentType : position of the page within its rule
     */
    private int currentType;

    public ResultBean(String key, String value, String title, int currentType) {
        this.key = key;
        this.value = value;
        this.title = title;
        this.currentType = currentType;
    }

    public ResultBean(String key, String value, String showValue, String title, int currentType) {
        this.key = key;
        this.value = value;
        this.showValue = showValue;
        this.title = title;
        this.currentType = currentType;
    }

    public ResultBean(String key, String value, String key1, String value1, String title, int currentType) {
        this.key = key;
        this.value = value;
        this.key1 = key1;
        this.value1 = value1;
        this.title = title;
        this.currentType = currentType;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getKey1() {
        return key1;
    }

    public String getValue1() {
        return value1;
    }

    public String getShowValue() {
        return showValue;
    }

    public String getTitle() {
        return title;
    }

    public int getCurrentType() {
        return currentType;
    }
}
