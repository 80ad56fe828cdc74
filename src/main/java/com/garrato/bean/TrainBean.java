package com.garrato.bean;

import java.util.List;

/**
 * The training library: groups, each with its child entries.
 */
public class TrainBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String type_name;
        /**
         * type : e.g. LADING, SUBJECT, INVOICE
         */
        private String type;
        private List<DataBean> child;
        /**
         * adatperType : not from the reply; the adapter marks a group 0 and a child 1
         */
        private int adatperType;

        public String getType_name() {
            return type_name;
        }

        public String getType() {
            return type;
        }

        public List<DataBean> getChild() {
            return child;
        }

        public int getAdatperType() {
            return adatperType;
        }

        public void setAdatperType(int adatperType) {
            this.adatperType = adatperType;
        }
    }
}
