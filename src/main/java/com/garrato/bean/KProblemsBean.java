/*
 * Holds a quiz read from a reply: a list of questions, each with an id, its text and its answer
 * options as key/value pairs. No class here has setters or constructors, so only reflective
 * deserialization fills these fields, which stay null or 0 until then.
 */
package com.garrato.bean;

import java.util.List;

/**
 * The questions of a quiz.
 */
public class KProblemsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String question;
        private List<AnswerBean> answer;

        public int getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public List<AnswerBean> getAnswer() {
            return answer;
        }

        public static class AnswerBean {

            /**
             * key : option letter
             * value : option text
             */
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
