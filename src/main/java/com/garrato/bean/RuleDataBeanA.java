package com.garrato.bean;

import java.util.List;

/**
 * Rule entry whose "data" is a plain list of strings (number, date, date_combin, perc, text and
 * every other type without options).
 */
public class RuleDataBeanA extends TaskBean.TaskDataBean.RuleBean.RuleDataBean {

    private List<String> data;

    public RuleDataBeanA() {
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
