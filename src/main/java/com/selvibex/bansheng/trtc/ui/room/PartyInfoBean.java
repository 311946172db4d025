/*
 * Serializable holder for one room's details, with no logic beyond getters and setters. Its fields
 * are mostly Strings, plus int flags and a nested owner object. Because it is Serializable, an
 * instance can travel in an Intent or Bundle. No serialVersionUID is declared, so Java derives one
 * from the class shape, and adding or removing fields stops older serialized instances from
 * reading back.
 */
package com.selvibex.bansheng.trtc.ui.room;

import java.io.Serializable;
import com.selvibex.bansheng.ui.main.UserBean;

/* Room details from getPartyInfo: ids, name, logo, type, notice, password, settings, collection state and owner. */
public class PartyInfoBean implements Serializable {
    /**
     * Two separate identifiers are kept, id and party_id. Nothing here links or checks them, so
     * callers must pick the one they need.
     */
    private String id;
    private String party_id;
    private String user_id;
    private String party_name;
    private String party_logo;
    private String party_type;
    private String type_name;
    /**
     * The type colour is an int, while type_name and party_type are Strings. This class converts
     * none of them.
     */
    private int party_type_color;
    private String party_notice;
    private String party_notice_detail;
    /**
     * The room password is stored as plain text and returned exactly as set.
     */
    private String party_pass;
    /**
     * is_screen, on_model and is_sellection are primitive ints. They read 0 when never set, so 0
     * cannot be told apart from a missing value, and this class gives their values no meaning.
     */
    private int is_screen;
    private int on_model;
    private String background;
    private int is_sellection;
    /**
     * Owner details, held by reference: the getter returns the stored object itself. Serializing
     * an instance with a non-null userInfo only succeeds if that nested type is Serializable too.
     */
    private UserBean.UserinfoBean userInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParty_id() {
        return party_id;
    }

    public void setParty_id(String party_id) {
        this.party_id = party_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getParty_type() {
        return party_type;
    }

    public void setParty_type(String party_type) {
        this.party_type = party_type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getParty_type_color() {
        return party_type_color;
    }

    public void setParty_type_color(int party_type_color) {
        this.party_type_color = party_type_color;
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

    public String getParty_pass() {
        return party_pass;
    }

    public void setParty_pass(String party_pass) {
        this.party_pass = party_pass;
    }

    public int getIs_screen() {
        return is_screen;
    }

    public void setIs_screen(int is_screen) {
        this.is_screen = is_screen;
    }

    public int getOn_model() {
        return on_model;
    }

    public void setOn_model(int on_model) {
        this.on_model = on_model;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getIs_sellection() {
        return is_sellection;
    }

    public void setIs_sellection(int is_sellection) {
        this.is_sellection = is_sellection;
    }

    public UserBean.UserinfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserBean.UserinfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
