package com.garrato.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The common option lists (banks, educations, trades, schools, levels), loaded once at start.
 * An option is handed back from the picker screen as an Intent extra, so it is Serializable;
 * the dialogs also build bare options from a name.
 */
public class CommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<Bean> banks;
        private List<Bean> educations;
        private List<Bean> trades;
        private List<Bean> schools;
        private List<Bean> levels;

        public List<Bean> getBanks() {
            return banks;
        }

        public List<Bean> getEducations() {
            return educations;
        }

        public List<Bean> getTrades() {
            return trades;
        }

        public List<Bean> getSchools() {
            return schools;
        }

        public List<Bean> getLevels() {
            return levels;
        }

        public static class Bean implements Serializable {

            private int id;
            private String name;

            public Bean() {
            }

            public Bean(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
