/*
 * Serializable holder for hammer info: a count kept as a String, an int price and a play-detail
 * string, so it can be passed in an Intent or Bundle.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs;

import java.io.Serializable;

public class EggsInfoBean implements Serializable {
    private String hammerNum;

    /**
     * An int, unlike the count, so it defaults to 0 when never set.
     */
    private int hammerPrice;

    private String playdetail;

    public String getHammerNum() {
        return hammerNum;
    }

    public void setHammerNum(String hammerNum) {
        this.hammerNum = hammerNum;
    }

    public int getHammerPrice() {
        return hammerPrice;
    }

    public void setHammerPrice(int hammerPrice) {
        this.hammerPrice = hammerPrice;
    }

    public String getPlaydetail() {
        return playdetail;
    }

    public void setPlaydetail(String playdetail) {
        this.playdetail = playdetail;
    }
}
