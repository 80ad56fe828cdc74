package com.garrato.bean;

import java.util.List;

/**
 * What the home page checks on opening: app version, fertilizer offer, level change, a lead
 * or test to take, and unread messages.
 */
public class HomeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private AppVersionBean app_version;
        private FertilizerMessageBean fertilizer_message;
        private LevelDataBeanX level_data;
        private NeedLeadOrTestBean need_lead_or_test;
        private List<MsgBean.DataBean> user_message;

        public AppVersionBean getApp_version() {
            return app_version;
        }

        public void setApp_version(AppVersionBean app_version) {
            this.app_version = app_version;
        }

        public FertilizerMessageBean getFertilizer_message() {
            return fertilizer_message;
        }

        public void setFertilizer_message(FertilizerMessageBean fertilizer_message) {
            this.fertilizer_message = fertilizer_message;
        }

        public LevelDataBeanX getLevel_data() {
            return level_data;
        }

        public void setLevel_data(LevelDataBeanX level_data) {
            this.level_data = level_data;
        }

        public NeedLeadOrTestBean getNeed_lead_or_test() {
            return need_lead_or_test;
        }

        public void setNeed_lead_or_test(NeedLeadOrTestBean need_lead_or_test) {
            this.need_lead_or_test = need_lead_or_test;
        }

        public List<MsgBean.DataBean> getUser_message() {
            return user_message;
        }

        public void setUser_message(List<MsgBean.DataBean> user_message) {
            this.user_message = user_message;
        }

        public static class AppVersionBean {

            private int versionCode;
            /**
             * is_must : 1 when the update is required
             */
            private int is_must;
            /**
             * url : where the new version is downloaded
             */
            private String url;

            public int getVersionCode() {
                return versionCode;
            }

            public void setVersionCode(int versionCode) {
                this.versionCode = versionCode;
            }

            public int getIs_must() {
                return is_must;
            }

            public void setIs_must(int is_must) {
                this.is_must = is_must;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class FertilizerMessageBean {

            /**
             * can_apply : Y when a fertilizer can be used
             */
            private String can_apply;
            private FertilizerDataBean fertilizer_data;

            public String getCan_apply() {
                return can_apply;
            }

            public void setCan_apply(String can_apply) {
                this.can_apply = can_apply;
            }

            public FertilizerDataBean getFertilizer_data() {
                return fertilizer_data;
            }

            public void setFertilizer_data(FertilizerDataBean fertilizer_data) {
                this.fertilizer_data = fertilizer_data;
            }

            public static class FertilizerDataBean {

                private String _id;

                public String get_id() {
                    return _id;
                }

                public void set_id(String _id) {
                    this._id = _id;
                }
            }
        }

        public static class LevelDataBeanX {

            /**
             * has_up_level : not 0 when the user has just gone up a level
             */
            private int has_up_level;
            private LevelDataBean level_data;

            public int getHas_up_level() {
                return has_up_level;
            }

            public void setHas_up_level(int has_up_level) {
                this.has_up_level = has_up_level;
            }

            public LevelDataBean getLevel_data() {
                return level_data;
            }

            public void setLevel_data(LevelDataBean level_data) {
                this.level_data = level_data;
            }

            public static class LevelDataBean {

                private int id;
                private String name;
                private String desc;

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
            }
        }

        public static class NeedLeadOrTestBean {

            /**
             * lead_type : e.g. kemu_test
             */
            private String lead_type;

            public String getLead_type() {
                return lead_type;
            }

            public void setLead_type(String lead_type) {
                this.lead_type = lead_type;
            }
        }
    }
}
