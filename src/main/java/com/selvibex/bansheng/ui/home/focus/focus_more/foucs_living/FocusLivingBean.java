/*
 * Holds one followed host's live room as plain fields with a getter and setter for each, and no
 * logic of its own. The accessor names keep the underscores, so JavaBean-style access sees
 * properties named exactly party_id, party_name, party_hot and so on. All fields stay null, or 0
 * for the color, until something sets them.
 */
package com.selvibex.bansheng.ui.home.focus.focus_more.foucs_living;

/** One followed host whose room is live. */
public class FocusLivingBean {
    private String party_id;
    private String avatar;
    private String nickname;
    private String party_name;
    private String party_hot;
    private String party_type;
    /**
     * This is the only primitive field, so a bean whose color was never set reads 0, where the
     * text fields would read null.
     */
    private int party_type_color;

    public String getParty_id() {
        return party_id;
    }

    public void setParty_id(String party_id) {
        this.party_id = party_id;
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

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getParty_hot() {
        return party_hot;
    }

    public void setParty_hot(String party_hot) {
        this.party_hot = party_hot;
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
}
