/*
 * Holder for one candidate in the sponsor setting, with two separate ids, id and u_id, plus a set
 * flag. getIs_set and isIs_set both return the same is_set field, so either bean-style lookup sees
 * the same value.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_set_guan_ming;

/* A user found for the room sponsor (冠名) setting: ids, avatar, nickname, level, gender and whether set. */
public class GuanMingUserBean {
    private String id;
    /**
     * This is a second id kept apart from id, and the code does nothing to tie the two together.
     */
    private String u_id;
    private String avatar;
    private String nickname;
    private String level;
    private int gender;
    private boolean is_set;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean getIs_set() {
        return is_set;
    }

    public boolean isIs_set() {
        return is_set;
    }

    public void setIs_set(boolean is_set) {
        this.is_set = is_set;
    }
}
