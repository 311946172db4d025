/*
 * Row holder for one user in a room management list. It keeps the id, avatar, nickname and level
 * as strings and gender as an int, with no checks or logic.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_party_manager;

/* A user in a room management list (managers, muted, blocked): id, avatar, nickname, level and gender. */
public class PartyManagerChildBean {
    private String user_id;
    private String avatar;
    private String nickname;
    private String level;
    private int gender;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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
}
