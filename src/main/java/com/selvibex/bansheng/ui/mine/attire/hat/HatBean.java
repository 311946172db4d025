/*
 * Holder for one head-frame entry: id, title, two image strings, a price, a day limit and a
 * selection flag, all set and read through plain accessors.
 */
package com.selvibex.bansheng.ui.mine.attire.hat;

/** One head frame of the attire shop. */
public class HatBean {
    private String id;
    private String title;
    private String file_image;
    private String gif_image;
    /**
     * Price and day limit are strings, so arithmetic or comparison needs parsing first; a null or
     * non-numeric value is not caught here.
     */
    private String price;
    private String limit_day;
    /**
     * Starts false, and setChecked changes only this item, so keeping one item picked across a
     * list is up to the code that walks the list.
     */
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile_image() {
        return file_image;
    }

    public void setFile_image(String file_image) {
        this.file_image = file_image;
    }

    public String getGif_image() {
        return gif_image;
    }

    public void setGif_image(String gif_image) {
        this.gif_image = gif_image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLimit_day() {
        return limit_day;
    }

    public void setLimit_day(String limit_day) {
        this.limit_day = limit_day;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
