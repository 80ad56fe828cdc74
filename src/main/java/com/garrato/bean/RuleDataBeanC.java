package com.garrato.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Rule entry with a list of options ("select", "project_select", "multi_select", "fpItem_select"
 * and "single_image"). Image options have an empty name.
 */
public class RuleDataBeanC extends TaskBean.TaskDataBean.RuleBean.RuleDataBean {

    private List<DataBean> data;

    public RuleDataBeanC() {
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Handed on as a Serializable by the option lists, and also read by Gson (the task's subjects).
     */
    public static class DataBean implements Serializable {
        /**
         * name : shown text of the option
         * image : image url of an image option
         * value : the value sent for the option
         */
        private String name;
        private String image;
        private String value;

        public DataBean() {
        }

        public DataBean(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public DataBean(String name, String image, String value) {
            this.name = name;
            this.image = image;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getValue() {
            return value;
        }
    }
}
