/*
 * Wraps one page of system messages and reuses MsgBean.DataBean for each entry; last_page is the
 * number of the final page, where paging stops.
 */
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

    public static class DataBeanX {

        private int last_page;
        private List<MsgBean.DataBean> data;

        public int getLast_page() {
            return last_page;
        }

        public List<MsgBean.DataBean> getData() {
            return data;
        }
    }
}
