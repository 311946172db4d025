/*
 * Stores one log entry as three strings: a time, a jewel amount and a money amount. Each is
 * returned as stored, so empty or null values pass straight to the list that shows them.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.exchange.exchange_log;

/** One exchange of the exchange log. */
public class ExchangeLogBean {
    private String createtime;
    private String jewel;
    private String money;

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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
