/*
 * Models the level benefits reply, whose data is the list itself: one entry per level, with its id
 * and display text.
 */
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

    public static class DataBean {

        /**
         * id : the level
         */
        private int id;
        private String profit_text;

        public int getId() {
            return id;
        }

        public String getProfit_text() {
            return profit_text;
        }
    }
}
