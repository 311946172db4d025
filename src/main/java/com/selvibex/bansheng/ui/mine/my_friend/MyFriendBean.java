/*
 * One row shape serves both lists, so it keeps user_id and fans_id side by side, and this class
 * never chooses between them. Text fields are strings. Gender, is_focus and is_hu are ints whose
 * meaning is left to the code that reads them.
 */
package com.selvibex.bansheng.ui.mine.my_friend;

/** One user of my follows / fans lists. */
public class MyFriendBean {
    private String user_id;
    private String fans_id;
    private String avatar;
    private String nickname;
    private String level;
    /**
     * The three int fields default to 0 when never set, so a missing value cannot be told apart
     * from a real 0.
     */
    private int gender;
    private int is_focus;
    private int is_hu;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFans_id() {
        return fans_id;
    }

    public void setFans_id(String fans_id) {
        this.fans_id = fans_id;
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

    public int getIs_focus() {
        return is_focus;
    }

    public void setIs_focus(int is_focus) {
        this.is_focus = is_focus;
    }

    public int getIs_hu() {
        return is_hu;
    }

    public void setIs_hu(int is_hu) {
        this.is_hu = is_hu;
    }
}
