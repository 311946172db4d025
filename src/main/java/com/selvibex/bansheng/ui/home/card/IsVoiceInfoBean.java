/*
 * Holds a single int field with a plain getter and setter; it reads 0 until set.
 */
package com.selvibex.bansheng.ui.home.card;

public class IsVoiceInfoBean {

    private int isvoiceinfo;

    public int getIsvoiceinfo() {
        return isvoiceinfo;
    }

    public void setIsvoiceinfo(int isvoiceinfo) {
        this.isvoiceinfo = isvoiceinfo;
    }
}
