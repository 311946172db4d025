/*
 * Holder for a guild's id, name and image, a person's avatar and nickname, and an int status, each
 * behind a plain getter and setter with no checks.
 */
package com.selvibex.bansheng.ui.mine.gonghui.join_gonghui.join;

/** A guild to join, its president and my application status. */
public class GonghuiJoinBean {
    private String g_id;
    private String name;
    private String image;
    private String avatar;
    private String nickname;
    /**
     * Int status with no meaning defined here; it reads 0 until set, so an unset value cannot be
     * told apart from an explicit 0.
     */
    private int status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
