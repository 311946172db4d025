/*
 * Mutable holder for one gift on sale, with getter and setter pairs and no logic. price is a
 * String and must be parsed before any sum or comparison. The selection flag's accessors isChecked
 * and setChecked follow bean naming for a property called checked.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift;

/* A gift on sale: id, name, image, animation, price and selection. */
public class GiftBean {
    private String id;
    private String name;
    private String image;
    private String special;
    private String price;
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
