/*
 * Holds one selectable level with an id, a name and a checked flag that starts false. Unlike
 * SkillAreaBean, only getIs_checked reads the flag here.
 */
package com.selvibex.bansheng.ui.mine.skill_verify.skill_level;

/** One level of a skill. */
public class SkillLevelBean {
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

    public boolean getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }
}
