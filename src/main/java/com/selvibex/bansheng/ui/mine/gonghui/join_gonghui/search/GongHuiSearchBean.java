/*
 * Holder for one search result with two ids, a name and an image, all strings behind plain
 * accessors.
 */
package com.selvibex.bansheng.ui.mine.gonghui.join_gonghui.search;

/** One guild of the guild search. */
public class GongHuiSearchBean {
    /**
     * id and g_id are separate fields that the class never ties together, so the caller chooses
     * which one it passes on.
     */
    private String id;
    private String g_id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getG_id() {
        return g_id;
    }

    public void setG_id(String g_id) {
        this.g_id = g_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
