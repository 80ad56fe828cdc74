package com.garrato.bean;

/**
 * Condition of type "ONE": the earlier answer is compared with a single value.
 */
public class ConditionBeanA extends TaskBean.TaskDataBean.RuleBean.RuleDataBean.ConditionBean {

    private String value;

    public ConditionBeanA() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
