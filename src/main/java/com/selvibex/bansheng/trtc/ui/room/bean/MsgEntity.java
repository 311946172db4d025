/*
 * Holder for one room chat message, adding sender identity, badges, seat, gift and box data to the
 * fields it inherits. Recipients are a list of the same type, so one message can describe a gift
 * sent to several users, each with their own nickname, avatar and so on. There is no logic: every
 * accessor reads or writes its field directly. Object fields stay null and int fields 0 until set.
 */
package com.selvibex.bansheng.trtc.ui.room.bean;

import java.util.List;

/* A room chat message (type/content/status in BaseEntity): sender, looks, seat, gift/box and recipients. */
public class MsgEntity extends BaseEntity {
    /**
     * level is a String, while role, is_anchor and gender are ints that default to 0. A 0 in those
     * ints therefore cannot be told apart from a value that was never set.
     */
    private String user_id;
    private String avatar;
    private String nickname;
    private int role;
    private int is_anchor;
    private int gender;
    private String level;
    private String userlight;
    /**
     * userpop and userandroidpop are two independent Strings, and nothing here chooses between
     * them.
     */
    private String userpop;
    private String userandroidpop;
    private String drive_special;
    private String noble_lxrys;
    private String noble_icon_image;
    /**
     * seat is a primitive int, so a message with no seat still reads 0 here.
     */
    private int seat;
    /**
     * Gift fields are all Strings, including gift_num, which must be parsed before any arithmetic.
     */
    private String gift_id;
    private String gift_name;
    private String gift_image;
    private String gift_special;
    private String gift_num;
    /**
     * Box fields sit beside the gift fields. One message may fill either set, both or neither, and
     * nothing here enforces a combination.
     */
    private String box_image;
    private String box_gift_name;
    private String box_special;
    /**
     * Recipients are nested MsgEntity objects, so each can itself carry a to_users list. The field
     * is public as well as having accessors, so it can be replaced without going through the
     * setter. It is null until assigned.
     */
    public List<MsgEntity> to_users;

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

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(int is_anchor) {
        this.is_anchor = is_anchor;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getUserlight() {
        return userlight;
    }

    public void setUserlight(String userlight) {
        this.userlight = userlight;
    }

    public String getUserpop() {
        return userpop;
    }

    public void setUserpop(String userpop) {
        this.userpop = userpop;
    }

    public String getUserandroidpop() {
        return userandroidpop;
    }

    public void setUserandroidpop(String userandroidpop) {
        this.userandroidpop = userandroidpop;
    }

    public String getDrive_special() {
        return drive_special;
    }

    public void setDrive_special(String drive_special) {
        this.drive_special = drive_special;
    }

    public String getNoble_lxrys() {
        return noble_lxrys;
    }

    public void setNoble_lxrys(String noble_lxrys) {
        this.noble_lxrys = noble_lxrys;
    }

    public String getNoble_icon_image() {
        return noble_icon_image;
    }

    public void setNoble_icon_image(String noble_icon_image) {
        this.noble_icon_image = noble_icon_image;
    }

    public int getSeat() {
        return seat;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_image() {
        return gift_image;
    }

    public void setGift_image(String gift_image) {
        this.gift_image = gift_image;
    }

    public String getGift_special() {
        return gift_special;
    }

    public void setGift_special(String gift_special) {
        this.gift_special = gift_special;
    }

    public String getGift_num() {
        return gift_num;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public String getBox_image() {
        return box_image;
    }

    public void setBox_image(String box_image) {
        this.box_image = box_image;
    }

    public String getBox_gift_name() {
        return box_gift_name;
    }

    public void setBox_gift_name(String box_gift_name) {
        this.box_gift_name = box_gift_name;
    }

    public String getBox_special() {
        return box_special;
    }

    public void setBox_special(String box_special) {
        this.box_special = box_special;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this message.
     */
    public List<MsgEntity> getTo_users() {
        return to_users;
    }

    public void setTo_users(List<MsgEntity> to_users) {
        this.to_users = to_users;
    }
}
