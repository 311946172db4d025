/*
 * Holder for one jackpot prize. Name, image and price are all kept as strings with no checks, so a
 * caller must parse price before doing arithmetic with it.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.award;

/* A golden-egg jackpot prize: gift name, image and price. */
public class EggsAwardBean {
    private String gift_name;
    private String image;
    private String price;

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
