/*
 * Holder for one owned item: id, title, two image strings, a time string, an int type, an int
 * in-use flag and a boolean selection flag, each behind a plain getter and setter.
 */
package com.selvibex.bansheng.ui.mine.attire.mybag;

/** One attire item in my bag. */
public class MyBagBean {
    private String id;
    private String title;
    private String file_image;
    private String gif_image;
    /**
     * The time is kept as raw text; the class neither parses it nor compares it to the clock.
     */
    private String dtime;
    /**
     * type and is_using are ints with no meaning attached here; both read 0 when never set.
     */
    private int type;
    private int is_using;
    /**
     * Local selection state kept apart from is_using: setChecked changes only this flag and never
     * touches is_using.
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

    public String getDtime() {
        return dtime;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_using() {
        return is_using;
    }

    public void setIs_using(int is_using) {
        this.is_using = is_using;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
