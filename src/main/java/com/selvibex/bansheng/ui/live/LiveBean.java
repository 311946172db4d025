/*
 * Plain data holder for one party record: identifiers, name, logo, notices, background and avatar
 * as strings, and createtime, updatetime and several flags as boxed Integers. Every field has a
 * matching getter and setter with no validation, and nothing in the class reads or combines them.
 */
package com.selvibex.bansheng.ui.live;

public class LiveBean {


    /**
     * Both times are boxed Integers rather than int, so a missing value stays null, and each is
     * capped at Integer.MAX_VALUE, 2147483647.
     */
    private Integer updatetime;
    private Integer createtime;
    /**
     * Stored as a boxed Integer next to the String party_type; nothing here links the two values.
     */
    private Integer party_type_color;

    private String id;
    private String user_id;
    private String party_id;
    /**
     * party_hot is kept as text, so it must be parsed before any arithmetic or numeric comparison.
     */
    private String party_hot;
    private String party_name;
    private String party_logo;
    private String party_notice;
    private String party_notice_detail;
    private String naming;
    /**
     * The flag fields from here on are boxed Integers, so each is null rather than 0 until
     * assigned, and unboxing a null one into an int throws NullPointerException.
     */
    private Integer is_online;
    private Integer status;
    private Integer is_recommend;
    private String party_type;
    private String party_pass;
    private Integer is_screen;

    /**
     * These accessors appear before the on_model field; Java lets a field be used anywhere in its
     * class, so the order has no effect.
     */
    public Integer getOn_model() {
        return on_model;
    }

    public void setOn_model(Integer on_model) {
        this.on_model = on_model;
    }

    /**
     * Like the other flags, on_model is a boxed Integer and is null by default.
     */
    private Integer on_model;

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

    public String getParty_id() {
        return party_id;
    }

    public void setParty_id(String party_id) {
        this.party_id = party_id;
    }

    public String getParty_hot() {
        return party_hot;
    }

    public void setParty_hot(String party_hot) {
        this.party_hot = party_hot;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getParty_logo() {
        return party_logo;
    }

    public void setParty_logo(String party_logo) {
        this.party_logo = party_logo;
    }

    public String getParty_notice() {
        return party_notice;
    }

    public void setParty_notice(String party_notice) {
        this.party_notice = party_notice;
    }

    public String getParty_notice_detail() {
        return party_notice_detail;
    }

    public void setParty_notice_detail(String party_notice_detail) {
        this.party_notice_detail = party_notice_detail;
    }

    public String getNaming() {
        return naming;
    }

    public void setNaming(String naming) {
        this.naming = naming;
    }

    public Integer getIs_online() {
        return is_online;
    }

    public void setIs_online(Integer is_online) {
        this.is_online = is_online;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(Integer is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getParty_type() {
        return party_type;
    }

    public void setParty_type(String party_type) {
        this.party_type = party_type;
    }

    public String getParty_pass() {
        return party_pass;
    }

    public void setParty_pass(String party_pass) {
        this.party_pass = party_pass;
    }

    public Integer getIs_screen() {
        return is_screen;
    }

    public void setIs_screen(Integer is_screen) {
        this.is_screen = is_screen;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * background is declared after its accessors, which compiles the same as declaring it at the
     * top.
     */
    private String background;

    public Integer getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Integer updatetime) {
        this.updatetime = updatetime;
    }


    public Integer getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Integer createtime) {
        this.createtime = createtime;
    }

    public Integer getParty_type_color() {
        return party_type_color;
    }

    public void setParty_type_color(Integer party_type_color) {
        this.party_type_color = party_type_color;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * avatar is likewise declared after its accessors; field order here has no runtime effect.
     */
    private String avatar;


}
