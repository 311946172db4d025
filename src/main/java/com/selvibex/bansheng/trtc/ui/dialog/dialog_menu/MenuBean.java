/*
 * Room menu entry that pairs an int icon resource with a label. The constructor sets both at once,
 * and the setters can change either afterward.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_menu;

/* A room menu entry: icon resource and label. */
public class MenuBean {
    private int src;
    private String name;

    public MenuBean(int src, String name) {
        this.src = src;
        this.name = name;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
