/*
 * Stores one log entry: away, createtime and jewel, all strings returned exactly as set. A missing
 * field reaches the list as null, and any amount must be parsed before use.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.recharge.recharge_log;

/** One recharge of the recharge log. */
public class RechargeLogBean {
    private String away;
    private String createtime;
    private String jewel;

    public String getAway() {
        return away;
    }

    public void setAway(String away) {
        this.away = away;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getJewel() {
        return jewel;
    }

    public void setJewel(String jewel) {
        this.jewel = jewel;
    }
}
