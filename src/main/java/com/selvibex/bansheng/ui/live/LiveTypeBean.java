package com.selvibex.bansheng.ui.live;

/* A personal-live room type tab: id and name. */
public class LiveTypeBean {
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
