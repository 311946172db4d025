/*
 * Holder for one gift-count choice. getChecked and isChecked both return the same checked field,
 * so either form of bean lookup sees the same selection, and setChecked is the only way to change
 * it.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.gift_right;

/* A gift-count choice: the count, its wording and selection. */
public class GiftRightBean {
    private String name;
    private String content;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getChecked() {
        return checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
