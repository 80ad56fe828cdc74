package com.garrato.bean;

/**
 * Rule entry of a yes/no choice ("radio" and "enter"): "data" holds the text of both answers.
 */
public class RuleDataBeanB extends TaskBean.TaskDataBean.RuleBean.RuleDataBean {

    private DataBean data;

    public RuleDataBeanB() {
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * no : text of the "no" answer
         * yes : text of the "yes" answer
         */
        private String no;
        private String yes;

        public DataBean() {
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getYes() {
            return yes;
        }

        public void setYes(String yes) {
            this.yes = yes;
        }
    }
}
