package com.garrato.bean;

import java.util.List;

/**
 * The benefits of every level.
 */
public class GradeEquitiesBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * id : the level
         */
        private int id;
        private String profit_text;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProfit_text() {
            return profit_text;
        }

        public void setProfit_text(String profit_text) {
            this.profit_text = profit_text;
        }
    }
}
