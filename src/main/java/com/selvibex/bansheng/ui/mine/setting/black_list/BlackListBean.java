/*
 * Holds one row of the list: its own id, black_user_id, and that user's avatar, nickname, level
 * and int gender. The row id and black_user_id are separate fields, so callers must not swap one
 * for the other.
 */
package com.selvibex.bansheng.ui.mine.setting.black_list;

/** One blocked user. */
public class BlackListBean {
    private String id;
    private String black_user_id;
    private String avatar;
    private String nickname;
    private String level;
    /**
     * Defaults to 0 when never set.
     */
    private int gender;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBlack_user_id() {
        return black_user_id;
    }

    public void setBlack_user_id(String black_user_id) {
        this.black_user_id = black_user_id;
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
