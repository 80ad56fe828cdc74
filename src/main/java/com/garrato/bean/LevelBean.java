package com.garrato.bean;

/**
 * The user's level, progress and what the next level needs.
 */
public class LevelBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private LevelDataBean level_data;
        /**
         * complete : tasks completed
         */
        private int complete;
        /**
         * correct : accuracy so far
         */
        private String correct;
        private NextLevelBean next_level;

        public LevelDataBean getLevel_data() {
            return level_data;
        }

        public void setLevel_data(LevelDataBean level_data) {
            this.level_data = level_data;
        }

        public int getComplete() {
            return complete;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public String getCorrect() {
            return correct;
        }

        public void setCorrect(String correct) {
            this.correct = correct;
        }

        public NextLevelBean getNext_level() {
            return next_level;
        }

        public void setNext_level(NextLevelBean next_level) {
            this.next_level = next_level;
        }

        public static class LevelDataBean {

            private int id;
            private String name;
            private String desc;
            private String profit_text;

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

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getProfit_text() {
                return profit_text;
            }

            public void setProfit_text(String profit_text) {
                this.profit_text = profit_text;
            }
        }

        public static class NextLevelBean {

            /**
             * number : tasks needed
             * accuracy : accuracy needed, a fraction such as 0.9
             */
            private int number;
            private String accuracy;

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public String getAccuracy() {
                return accuracy;
            }

            public void setAccuracy(String accuracy) {
                this.accuracy = accuracy;
            }
        }
    }
}
