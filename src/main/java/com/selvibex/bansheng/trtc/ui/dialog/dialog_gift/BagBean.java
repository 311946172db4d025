/*
 * Mutable holder for one bag gift, with getter and setter pairs and no logic. value is kept as a
 * String and number as an int, so a caller doing arithmetic on value must parse it first. The
 * flag's accessors isChecked and setChecked follow bean naming for a property called checked.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift;

/* A gift in the user's bag: id, name, images, value, count and selection. */
public class BagBean {
    private String id;
    private String name;
    private String image;
    private String gif_image;
    private String value;
    /**
     * This is the count of this gift the user holds, while value is kept as text.
     */
    private int number;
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

    public String getGif_image() {
        return gif_image;
    }

    public void setGif_image(String gif_image) {
        this.gif_image = gif_image;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
