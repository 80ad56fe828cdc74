package com.garrato.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a quiz: the verdict and every question with the user's and the right answer.
 * A question is handed to the review screen as an Intent extra, so it is Serializable.
 */
public class AnswerBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String message;
        /**
         * is_pass : Y when the quiz is passed
         */
        private String is_pass;
        private List<ResultBean> result;

        public String getMessage() {
            return message;
        }

        public String getIs_pass() {
            return is_pass;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean implements Serializable {

            private String question;
            private List<AnswerItemBean> answer;
            private String user_answer;
            private String right_answer;
            /**
             * is_correct : Y when the user's answer is right
             */
            private String is_correct;

            public String getQuestion() {
                return question;
            }

            public List<AnswerItemBean> getAnswer() {
                return answer;
            }

            public String getUser_answer() {
                return user_answer;
            }

            public String getRight_answer() {
                return right_answer;
            }

            public String getIs_correct() {
                return is_correct;
            }

            public static class AnswerItemBean implements Serializable {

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
}
