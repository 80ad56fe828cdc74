package com.garrato.bean;

/**
 * Result of a lottery draw: the prize text and the fertilizer won.
 */
public class DrawBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private DetailBean detail;
        private RetBean ret;

        public DetailBean getDetail() {
            return detail;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public RetBean getRet() {
            return ret;
        }

        public void setRet(RetBean ret) {
            this.ret = ret;
        }

        public static class DetailBean {

            private String title;
            private String desc;
            private String time;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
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

            public void set_id(String _id) {
                this._id = _id;
            }

            public FertilizerBean getFertilizer() {
                return fertilizer;
            }

            public void setFertilizer(FertilizerBean fertilizer) {
                this.fertilizer = fertilizer;
            }

            public static class FertilizerBean {

                /**
                 * name : 普通肥料 / 优质肥料 / 超级肥料
                 */
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
