/*
 * Holds one skill order: the other user (user_id, avatar, nickname), the skill (name, image, unit,
 * price), a describe note, two times and the status data. The same class is used for orders placed
 * and orders taken. Every value except status and is_comment is a string, passed through without
 * parsing.
 */
package com.selvibex.bansheng.ui.mine.my_order.my_order_grap;

/** One skill order (placed by me or for me). */
public class MyOrderGrapBean {
    private String order_no;
    private String user_id;
    private String avatar;
    private String nickname;
    private String skill_name;
    private String skill_image;
    private String skill_unit;
    private String price;
    private String describe;
    /**
     * createtime and make_time are separate strings. Nothing here orders or compares them, so
     * formatting and date checks belong to the caller.
     */
    private String createtime;
    private String make_time;
    /**
     * status holds a number and status_text holds separate text. Neither is derived from the other
     * here, so setting one alone can leave them out of step.
     */
    private int status;
    private String status_text;
    /**
     * Like status, it defaults to 0 when never set.
     */
    private int is_comment;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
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

    public String getSkill_name() {
        return skill_name;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }

    public String getSkill_image() {
        return skill_image;
    }

    public void setSkill_image(String skill_image) {
        this.skill_image = skill_image;
    }

    public String getSkill_unit() {
        return skill_unit;
    }

    public void setSkill_unit(String skill_unit) {
        this.skill_unit = skill_unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getMake_time() {
        return make_time;
    }

    public void setMake_time(String make_time) {
        this.make_time = make_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }
}
