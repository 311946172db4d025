/*
 * Stores one withdrawal as two strings, a time and a money amount, each returned exactly as set
 * with no parsing or checks.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.withdraw.withdraw_log;

/** One withdrawal of the withdraw log. */
public class WithdrawLogBean {
    private String createtime;
    private String money;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
