/*
 * Models a draw result: detail holds the texts shown to the user and ret holds the fertilizer
 * record won, whose _id identifies it afterwards. Each nested part is only returned by a getter,
 * so a reply without one leaves it null, and a chain like getRet().getFertilizer().getName() needs
 * a check at each step.
 */
package com.garrato.bean;

/**
 * Result of a lottery draw: the prize text and the fertilizer won.
 */
public class DrawBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private DetailBean detail;
        private RetBean ret;

        public DetailBean getDetail() {
            return detail;
        }

        public RetBean getRet() {
            return ret;
        }

        public static class DetailBean {

            /**
             * title, desc and time are kept as the strings received; time is not parsed.
             */
            private String title;
            private String desc;
            private String time;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getTime() {
                return time;
            }
        }

        public static class RetBean {

            /**
             * _id : id of the fertilizer won, sent to use it
             */
            private String _id;
            private FertilizerBean fertilizer;

            public String get_id() {
                return _id;
            }

            public FertilizerBean getFertilizer() {
                return fertilizer;
            }

            public static class FertilizerBean {

                /**
                 * name : 普通肥料 / 优质肥料 / 超级肥料
                 */
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
