/*
 * Holds one user row of the voice fans and voice idols lists as four plain strings. Setters store
 * each value as given and getters return it, with no parsing or checks, so any field stays null
 * until it is set.
 */
package com.selvibex.bansheng.ui.home.card.voice_fans_list;

/** One user of the voice fans / voice idols lists. */
public class VoiceFansBean {
    private String user_id;
    private String avatar;
    private String nickname;
    private String type_name;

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

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
