/*
 * Groups ActiveBean items under one time label: time is the heading text and data holds the items
 * for it. data stays null if never set.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic;

import com.selvibex.bansheng.ui.home.active.ActiveBean;

import java.util.List;

/** My dynamics of one day. */
public class MyDymicBean {
    private String time;
    private List<ActiveBean> data;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ActiveBean> getData() {
        return data;
    }

    public void setData(List<ActiveBean> data) {
        this.data = data;
    }
}
