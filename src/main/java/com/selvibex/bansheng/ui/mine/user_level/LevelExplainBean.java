/*
 * Holds one paragraph as a title and content pair of strings, returned as set, with null for any
 * part that was never filled.
 */
package com.selvibex.bansheng.ui.mine.user_level;

/** One paragraph of the level explanation. */
public class LevelExplainBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
