package com.selvibex.bansheng.ui.home.card.recognizing_sounds;

/** One text to read aloud when recording the voice. */
public class VoiceTextBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
