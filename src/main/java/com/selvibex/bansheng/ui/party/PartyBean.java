/*
 * Holds one room row: id and party_id, name, logo, a type label with an int colour code, and a
 * users list of strings. PartyChildAdapter shows the logo, name, party_id and type, maps colour
 * codes 1 to 5 to background images, and feeds users to a nested grid.
 */
package com.selvibex.bansheng.ui.party;

import java.util.List;

/* A party room in the lists: ids, name, logo, type with its colour, and the avatars of the users in it. */
public class PartyBean {
    private String id;
    /**
     * id and party_id are separate fields; the adapter shows party_id after an ID prefix.
     */
    private String party_id;
    private String party_name;
    private String party_logo;
    private String party_type;
    private int party_type_color;
    /**
     * May be null; the adapter replaces null with an empty list.
     */
    private List<String> users;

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

    public int getParty_type_color() {
        return party_type_color;
    }

    public void setParty_type_color(int party_type_color) {
        this.party_type_color = party_type_color;
    }

    public List<String> getUsers() {
        return users;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }
}
