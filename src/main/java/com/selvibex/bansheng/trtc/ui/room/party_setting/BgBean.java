/*
 * Mutable background entry. isChecked is selection state beside id and image; it starts false, and
 * its accessors follow the boolean naming isChecked() and setChecked().
 */
package com.selvibex.bansheng.trtc.ui.room.party_setting;

/* A default room background: id, image and selection. */
public class BgBean {
    private String id;
    private String image;
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
