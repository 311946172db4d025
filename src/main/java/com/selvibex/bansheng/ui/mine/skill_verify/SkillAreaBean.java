/*
 * Holds one selectable area with an id, a name and a checked flag that starts false.
 */
package com.selvibex.bansheng.ui.mine.skill_verify;

/** One game server (area) of a skill. */
public class SkillAreaBean {
    private String id;
    private String name;
    private boolean is_checked;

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

    /**
     * isIs_checked and getIs_checked read the same field, so either accessor style finds it; if
     * the field changes, change both together.
     */
    public boolean isIs_checked() {
        return is_checked;
    }

    public boolean getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }
}
