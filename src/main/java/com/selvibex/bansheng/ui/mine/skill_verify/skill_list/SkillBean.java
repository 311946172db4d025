/*
 * Holds one skill with an id, a name, an image and two int flags, level and area, which are 0 when
 * never set. It is Serializable so it can travel in an Intent or Bundle. It declares no
 * serialVersionUID, so adding or renaming a field changes the computed stream id.
 */
package com.selvibex.bansheng.ui.mine.skill_verify.skill_list;

import java.io.Serializable;

/** One skill to verify; level/area say whether it asks for a level and a game server. */
public class SkillBean implements Serializable {
    private String id;
    private String name;
    private String image;
    private int level;
    private int area;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }
}
