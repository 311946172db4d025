/*
 * Holds one skill tile as plain fields. It implements Serializable because OrderActivity reads a
 * list of these from the "been" intent extra through getSerializableExtra, using id and name.
 */
package com.selvibex.bansheng.ui.home.recommend;

import java.io.Serializable;

/** One skill tile of the recommend page. */
public class RecommendSkillBean implements Serializable {
    private String id;
    private String name;
    private String icon_image;
    /**
     * the_position is an int and reads 0 when never set.
     */
    private int the_position;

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

    public String getIcon_image() {
        return icon_image;
    }

    public void setIcon_image(String icon_image) {
        this.icon_image = icon_image;
    }

    public int getThe_position() {
        return the_position;
    }

    public void setThe_position(int the_position) {
        this.the_position = the_position;
    }
}
