/*
 * Mutable holder for the user's own room. It has four private fields, and each getter and setter
 * stores or returns the value unchanged, with no checks. The Strings stay null and is_new stays 0
 * until a setter runs.
 */
package com.selvibex.bansheng.trtc.ui.room;

/* The user's own room as created/returned by createParty: id, name, logo and whether new. */
public class MyRoomBean {
    private String id;
    private String party_name;
    private String party_logo;
    private int is_new;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }
}
