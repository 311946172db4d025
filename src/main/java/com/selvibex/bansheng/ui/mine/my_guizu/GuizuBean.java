/*
 * Describes one level as plain strings: id, name, a background image, and the first, renew, give
 * and money amounts. The same shape is reused when only the price to pay matters, so in that use
 * some fields may stay null. No amount is parsed or compared here, so a caller doing arithmetic
 * must convert the text and handle blanks.
 */
package com.selvibex.bansheng.ui.mine.my_guizu;

/** One noble level with its prices; also the price to pay for it. */
public class GuizuBean {
    private String id;
    private String name;
    private String back_image;
    private String first;
    private String renew;
    private String give;
    private String money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBack_image() {
        return back_image;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getRenew() {
        return renew;
    }

    public void setRenew(String renew) {
        this.renew = renew;
    }

    public String getGive() {
        return give;
    }

    public void setGive(String give) {
        this.give = give;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
