/*
 * Mutable holder pairing a gift category's id with its display name, both as plain strings with no
 * checks.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift;

/* A gift category tab: id and name. */
public class GiftTypeBean {
    private String id;
    private String name;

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
}
