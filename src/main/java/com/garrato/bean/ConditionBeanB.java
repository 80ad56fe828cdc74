package com.garrato.bean;

import java.util.List;

/**
 * Condition of any type other than "ONE": the earlier answer is compared with a list of values.
 */
public class ConditionBeanB extends TaskBean.TaskDataBean.RuleBean.RuleDataBean.ConditionBean {

    private List<String> value;

    public ConditionBeanB() {
    }

    public List<String> getValue() {
        return value;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }
}
