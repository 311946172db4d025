/*
 * Holds one offer row of a skill list as plain fields that are set and read as given. price, unit,
 * voice and voice_time all stay strings, so nothing is parsed or checked here.
 */
package com.selvibex.bansheng.ui.home.order;

/** One skill offer (player) of a skill list. */
public class OrderBean {
    private String id;
    private String avatar;
    private String nickname;
    private String skill_name;
    /**
     * party_type_color is the one int field and reads 0 when never set.
     */
    private int party_type_color;
    /**
     * price and unit are separate strings, so any combined label, such as a price per unit, is
     * built by the caller.
     */
    private String price;
    private String unit;
    private String voice;
    /**
     * voice_time is text, so numeric use needs parsing first.
     */
    private String voice_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getParty_type_color() {
        return party_type_color;
    }

    public void setParty_type_color(int party_type_color) {
        this.party_type_color = party_type_color;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVoice_time() {
        return voice_time;
    }

    public void setVoice_time(String voice_time) {
        this.voice_time = voice_time;
    }
}
