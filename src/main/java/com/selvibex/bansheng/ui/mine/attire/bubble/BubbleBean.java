/*
 * Holder for one bubble's id, title, two image strings and an int type, plus an isChecked flag;
 * each field has a plain getter and setter.
 */
package com.selvibex.bansheng.ui.mine.attire.bubble;

/** One chat bubble of the attire shop. */
public class BubbleBean {
    private String id;
    private String title;
    private String file_image;
    private String gif_image;
    private int type;
    /**
     * This boolean selection flag has accessors named isChecked and setChecked. It starts false,
     * and nothing here clears it when another item is chosen, so keeping a single selection is up
     * to the caller.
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
