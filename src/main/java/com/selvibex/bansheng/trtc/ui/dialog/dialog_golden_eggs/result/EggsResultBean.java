/*
 * Serializable record of one result entry, holding ids, gift name and image, prize number, price
 * and creation time as strings, with getters and setters that copy values in and out without
 * validation.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.result;

import java.io.Serializable;

public class EggsResultBean implements Serializable {

    private String id;
    private String do_no;
    private String user_id;
    private String egg_gift_id;
    private String image;
    private String gift_name;
    private String special;
    /**
     * The field name is capitalised, but its accessors are getJackpot_id and setJackpot_id, and
     * the setter needs no this because the parameter name differs in case.
     */
    private String Jackpot_id;
    private String prize_no;
    /**
     * A String here, unlike the int hammerPrice in EggsInfoBean, so callers must parse it before
     * doing arithmetic.
     */
    private String price;
    /**
     * Typed Object rather than String, so whatever is set comes back unchanged and must itself be
     * serializable for the bean to serialize.
     */
    private Object updatetime;
    private String createtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDo_no() {
        return do_no;
    }

    public void setDo_no(String do_no) {
        this.do_no = do_no;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getEgg_gift_id() {
        return egg_gift_id;
    }

    public void setEgg_gift_id(String egg_gift_id) {
        this.egg_gift_id = egg_gift_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getJackpot_id() {
        return Jackpot_id;
    }

    public void setJackpot_id(String jackpot_id) {
        Jackpot_id = jackpot_id;
    }

    public String getPrize_no() {
        return prize_no;
    }

    public void setPrize_no(String prize_no) {
        this.prize_no = prize_no;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Object getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Object updatetime) {
        this.updatetime = updatetime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
