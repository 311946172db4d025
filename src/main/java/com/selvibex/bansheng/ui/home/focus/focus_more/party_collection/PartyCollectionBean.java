/*
 * Plain data holder for a party entry: string ids, logo, name and type, a list of user strings and
 * a boxed Integer colour value, each with a getter and setter and no checks. setUsers stores the
 * given list reference itself, so later changes to that list show through getUsers.
 */
package com.selvibex.bansheng.ui.home.focus.focus_more.party_collection;

import java.util.List;

public class PartyCollectionBean{

    private String party_id;
    private String party_logo;
    private String r_id;
    private String party_name;
    private String party_type;
    private List<String> users;
    /**
     * Boxed Integer, so it stays null when never set, unlike a primitive int.
     */
    private Integer party_type_color;

    public String getParty_id() {
        return party_id;
    }

    public void setParty_id(String party_id) {
        this.party_id = party_id;
    }

    public String getParty_logo() {
        return party_logo;
    }

    public void setParty_logo(String party_logo) {
        this.party_logo = party_logo;
    }

    public String getR_id() {
        return r_id;
    }

    public void setR_id(String r_id) {
        this.r_id = r_id;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getParty_type() {
        return party_type;
    }

    public void setParty_type(String party_type) {
        this.party_type = party_type;
    }

    public List<String> getUsers() {
        return users;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }

    public Integer getParty_type_color() {
        return party_type_color;
    }

    public void setParty_type_color(Integer party_type_color) {
        this.party_type_color = party_type_color;
    }

    /**
     * A separate id alongside party_id and r_id; each of the three is set and read independently.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


}
