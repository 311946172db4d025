/*
 * Serializable holder for one post in the dynamic lists. It carries the author's id, avatar,
 * nickname, level and gender, the follow and like state, the text, a media type and image list,
 * and the comment and like counts. Every accessor reads or writes its field directly, with no
 * checks. Because it is Serializable, a post can be handed to another screen whole.
 */
package com.selvibex.bansheng.ui.home.active;

import java.io.Serializable;
import java.util.List;

/** One dynamic (post) of the dynamic lists: author, text, media and like/comment counts. */
public class ActiveBean implements Serializable {
    private String id;
    private String user_id;
    private String avatar;
    private String nickname;
    private String level;
    private int gender;
    /**
     * is_follow and is_likes are int flags that read 0 when unset. This class gives their values
     * no meaning.
     */
    private int is_follow;
    private String content;
    /**
     * res_type is an int stored apart from the image list, and nothing here ties the two together.
     */
    private int res_type;
    /**
     * Null until set. The getter returns the same list, so changes through it alter this post, and
     * serialization needs the list's own class to be Serializable.
     */
    private List<String> image;
    /**
     * The comment and like counts are Strings. Changing a count means parsing it, adjusting it and
     * writing the text back with setLikes or setCommit.
     */
    private String commit;
    private String likes;
    private int is_likes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRes_type() {
        return res_type;
    }

    public void setRes_type(int res_type) {
        this.res_type = res_type;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getCommit() {
        return commit;
    }

    public void setCommit(String commit) {
        this.commit = commit;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public int getIs_likes() {
        return is_likes;
    }

    public void setIs_likes(int is_likes) {
        this.is_likes = is_likes;
    }
}
