/*
 * Mutable holder for a single comment: the author's id, avatar and nickname, the text, and
 * createtime. All are Strings that stay null until set, and the accessors do no checks. createtime
 * is kept as text, so it must be parsed before sorting or date arithmetic.
 */
package com.selvibex.bansheng.ui.home.active.active_detail;

/** One comment under a dynamic. */
public class CommentBean {
    private String user_id;
    private String avatar;
    private String nickname;
    private String content;
    private String createtime;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
