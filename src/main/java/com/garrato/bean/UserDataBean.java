/*
 * Holds the profile entered at registration: id number, the two certificate images, the student
 * flag, and education, trade and school, each as both an id and a named object. No class here has
 * setters, so only reflective deserialization fills the fields.
 */
package com.garrato.bean;

/**
 * The user's profile as filled in at registration.
 */
public class UserDataBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id_number;
        private EducationsBean educations;
        private int education_id;
        private String certificate_front;
        private String certificate_rear;
        /**
         * is_student : 1 student, 0 not
         */
        private int is_student;
        /**
         * This nested TradeBean hides com.garrato.bean.TradeBean inside DataBean, so here the
         * simple name means the name-only bean, not the transaction page.
         */
        private TradeBean trade;
        private int trade_id;
        /**
         * Each choice comes twice: an int id that stays 0 when absent and a bean with its name
         * that stays null when absent, so code can read the name without a lookup by id.
         */
        private SchooleBean schoole;
        private int schoole_id;
        /**
         * schoole_custom : the school typed in when 其他 is chosen
         */
        private String schoole_custom;

        public String getId_number() {
            return id_number;
        }

        public EducationsBean getEducations() {
            return educations;
        }

        public int getEducation_id() {
            return education_id;
        }

        public String getCertificate_front() {
            return certificate_front;
        }

        public String getCertificate_rear() {
            return certificate_rear;
        }

        public int getIs_student() {
            return is_student;
        }

        public TradeBean getTrade() {
            return trade;
        }

        public int getTrade_id() {
            return trade_id;
        }

        public SchooleBean getSchoole() {
            return schoole;
        }

        public int getSchoole_id() {
            return schoole_id;
        }

        public String getSchoole_custom() {
            return schoole_custom;
        }

        public static class EducationsBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class TradeBean {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class SchooleBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
