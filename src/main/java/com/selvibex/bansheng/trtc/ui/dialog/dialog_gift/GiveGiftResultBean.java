/*
 * Plain data holder for a gift-giving result: a name, three image strings, a heat string, a list
 * of user charm entries and a list of top-user strings, all read and written through getters and
 * setters with no checks.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift;

import com.selvibex.bansheng.trtc.ui.room.JoinPartyBean;

import java.util.List;

public class GiveGiftResultBean {

    private String image;
    private String gif_image;
    /**
     * Kept as a String rather than a number, so callers must parse it before doing arithmetic.
     */
    private String partyHot;
    /**
     * Uses the nested type from JoinPartyBean, so changes to that type also change this result.
     */
    private List<JoinPartyBean.UserCharmBean> userCharm;
    private List<String> partyUserTop;
    private String name;

    public String getBox_image() {
        return box_image;
    }

    public void setBox_image(String box_image) {
        this.box_image = box_image;
    }

    /**
     * Declared after its accessors but otherwise like the other fields, and null until set.
     */
    private String box_image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGif_image() {
        return gif_image;
    }

    public void setGif_image(String gif_image) {
        this.gif_image = gif_image;
    }

    public String getPartyHot() {
        return partyHot;
    }

    public void setPartyHot(String partyHot) {
        this.partyHot = partyHot;
    }

    public List<JoinPartyBean.UserCharmBean> getUserCharm() {
        return userCharm;
    }

    public void setUserCharm(List<JoinPartyBean.UserCharmBean> userCharm) {
        this.userCharm = userCharm;
    }

    public List<String> getPartyUserTop() {
        return partyUserTop;
    }

    public void setPartyUserTop(List<String> partyUserTop) {
        this.partyUserTop = partyUserTop;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
