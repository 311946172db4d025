package com.selvibex.bansheng.trtc.ui.dialog.dialog_emoji;

/* A chat emoji: its name and animated image URL. */
public class EmojiBean {
    private String name;
    private String gif_image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGif_image() {
        return gif_image;
    }

    public void setGif_image(String gif_image) {
        this.gif_image = gif_image;
    }
}
