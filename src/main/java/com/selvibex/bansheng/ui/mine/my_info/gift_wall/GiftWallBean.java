/*
 * Stores one gift wall entry as image, name and received count, all strings. The count is text, so
 * a caller that sorts or totals gifts must parse it and handle null.
 */
package com.selvibex.bansheng.ui.mine.my_info.gift_wall;

/** One gift of the gift wall and how many were received. */
public class GiftWallBean {
    private String image;
    private String name;
    private String number;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
