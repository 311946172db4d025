/*
 * Holds one option: id, jewel and money as strings, an int ratio and a selection flag.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.recharge;

/** One recharge option. */
public class RechargeBean {
    private String id;
    private String jewel;
    private String money;
    /**
     * Unlike the text amounts, this is an int and defaults to 0 when never set. Nothing here
     * multiplies it by money or jewel.
     */
    private int ratio;
    /**
     * Starts false and is separate for each option, so single choice has to be enforced by the
     * caller.
     */
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
