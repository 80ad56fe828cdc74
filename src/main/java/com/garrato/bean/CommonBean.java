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

    public void setData(DataBean data) {
        this.data = data;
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

        public void setBanks(List<Bean> banks) {
            this.banks = banks;
        }

        public List<Bean> getEducations() {
            return educations;
        }

        public void setEducations(List<Bean> educations) {
            this.educations = educations;
        }

        public List<Bean> getTrades() {
            return trades;
        }

        public void setTrades(List<Bean> trades) {
            this.trades = trades;
        }

        public List<Bean> getSchools() {
            return schools;
        }

        public void setSchools(List<Bean> schools) {
            this.schools = schools;
        }

        public List<Bean> getLevels() {
            return levels;
        }

        public void setLevels(List<Bean> levels) {
            this.levels = levels;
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

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
