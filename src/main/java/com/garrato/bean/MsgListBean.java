package com.garrato.bean;

import java.util.List;

/**
 * One page of system messages.
 */
public class MsgListBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private int last_page;
        private List<MsgBean.DataBean> data;

        public int getLast_page() {
            return last_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public List<MsgBean.DataBean> getData() {
            return data;
        }

        public void setData(List<MsgBean.DataBean> data) {
            this.data = data;
        }
    }
}
