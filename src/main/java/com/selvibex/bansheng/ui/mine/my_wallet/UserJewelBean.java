/*
 * Holds the two balances, jewel and sound_coin, as text, so they can be shown as received but must
 * be parsed before any arithmetic.
 */
package com.selvibex.bansheng.ui.mine.my_wallet;

/** My diamond and sound coin balances. */
public class UserJewelBean {
    private String jewel;
    private String sound_coin;

    public String getJewel() {
        return jewel;
    }

    public void setJewel(String jewel) {
        this.jewel = jewel;
    }

    public String getSound_coin() {
        return sound_coin;
    }

    public void setSound_coin(String sound_coin) {
        this.sound_coin = sound_coin;
    }
}
