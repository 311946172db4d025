/*
 * Holds one privilege as three strings: an image, a title and a description. Each is null until
 * set and is returned exactly as stored, with no formatting or checks.
 */
package com.selvibex.bansheng.ui.mine.my_guizu;

/** One privilege of a noble level. */
public class GuizuChildBean {
    private String image;
    private String title;
    private String desc;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
