/*
 * Carries the user's level reply: the current level's name, description and reward text, the tasks
 * done and the accuracy so far, and the thresholds of the next level. No class here has setters,
 * so only reflective deserialization fills the fields.
 */
package com.garrato.bean;

/**
 * The user's level, progress and what the next level needs.
 */
public class LevelBean {

    private DataBean data;

    public DataBean getData() {
        return data;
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

        /**
         * An int, so it stays 0 rather than null when nothing sets it.
         */
        public int getComplete() {
            return complete;
        }

        public String getCorrect() {
            return correct;
        }

        public NextLevelBean getNext_level() {
            return next_level;
        }

        public static class LevelDataBean {

            private int id;
            private String name;
            private String desc;
            private String profit_text;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getProfit_text() {
                return profit_text;
            }
        }

        public static class NextLevelBean {

            /**
             * number : tasks needed
             * accuracy : accuracy needed, a fraction such as 0.9
             */
            private int number;
            /**
             * Kept as a String, like correct, so comparing the two needs parsing first:
             * Double.parseDouble("0.9") gives 0.9, a null value throws NullPointerException and a
             * non-numeric one throws NumberFormatException.
             */
            private String accuracy;

            public int getNumber() {
                return number;
            }

            public String getAccuracy() {
                return accuracy;
            }
        }
    }
}
