/*
 * Models the home check reply, grouping five independent parts under data: app version, fertilizer
 * offer, level change, a pending lead or test, and unread messages. Each part is read on its own
 * and may be absent, leaving it null. The messages reuse MsgBean's entry type, so their shape
 * follows MsgBean. Flags come in two styles, Y strings such as can_apply and ints such as is_must
 * and has_up_level, so each must be tested the way it is typed.
 */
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

    public static class DataBean {

        private AppVersionBean app_version;
        private FertilizerMessageBean fertilizer_message;
        private LevelDataBeanX level_data;
        private NeedLeadOrTestBean need_lead_or_test;
        private List<MsgBean.DataBean> user_message;

        public AppVersionBean getApp_version() {
            return app_version;
        }

        public FertilizerMessageBean getFertilizer_message() {
            return fertilizer_message;
        }

        public LevelDataBeanX getLevel_data() {
            return level_data;
        }

        public NeedLeadOrTestBean getNeed_lead_or_test() {
            return need_lead_or_test;
        }

        public List<MsgBean.DataBean> getUser_message() {
            return user_message;
        }

        public static class AppVersionBean {

            /**
             * An integer, comparable with an installed version code; a missing value reads as 0.
             */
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

            public int getIs_must() {
                return is_must;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class FertilizerMessageBean {

            /**
             * can_apply : Y when a fertilizer can be used
             */
            private String can_apply;
            /**
             * Identifies by _id the fertilizer on offer.
             */
            private FertilizerDataBean fertilizer_data;

            public String getCan_apply() {
                return can_apply;
            }

            public FertilizerDataBean getFertilizer_data() {
                return fertilizer_data;
            }

            public static class FertilizerDataBean {

                /**
                 * Kept as a string, like the other record ids in these models.
                 */
                private String _id;

                public String get_id() {
                    return _id;
                }
            }
        }

        public static class LevelDataBeanX {

            /**
             * has_up_level : not 0 when the user has just gone up a level
             */
            private int has_up_level;
            /**
             * This nested level_data shares its parent field's name but is the level record
             * itself, with its id, name and desc.
             */
            private LevelDataBean level_data;

            public int getHas_up_level() {
                return has_up_level;
            }

            public LevelDataBean getLevel_data() {
                return level_data;
            }

            public static class LevelDataBean {

                private int id;
                private String name;
                private String desc;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getDesc() {
                    return desc;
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
        }
    }
}
