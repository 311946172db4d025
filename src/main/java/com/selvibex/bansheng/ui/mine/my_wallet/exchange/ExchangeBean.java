/*
 * Holds one option: an id, the sound_coin, jewel and money amounts as strings, and a selection
 * flag.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.exchange;

/** One exchange option (sound coins to diamonds or to money). */
public class ExchangeBean {
    private String id;
    private String sound_coin;
    private String jewel;
    private String money;
    /**
     * Starts false. A list that allows one choice must clear the previous option's flag itself,
     * because nothing here ties the flags together.
     */
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSound_coin() {
        return sound_coin;
    }

    public void setSound_coin(String sound_coin) {
        this.sound_coin = sound_coin;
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

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
