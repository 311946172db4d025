/*
 * Holder for one member's profile: strings for the id, avatar, nickname, gender, age, three
 * counters and two times, plus two int role fields, each behind a plain getter and setter.
 */
package com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.member_list.info;

/** A guild member's detail and my role in the guild. */
public class MemberInfoBean {
    private String id;
    private String avatar;
    private String nickname;
    private String gender;
    private String age;
    /**
     * wealth, charm and gift_num are strings, so any sum or comparison needs parsing; null or
     * non-numeric text is not caught here.
     */
    private String wealth;
    private String charm;
    private String gift_num;
    /**
     * Both times are raw text; nothing here parses them or checks that logintime is not earlier
     * than createtime.
     */
    private String createtime;
    private String logintime;
    /**
     * role and my_role are separate ints that this class never compares; both read 0 when unset,
     * so an unset pair looks equal, and unlike MemberListDTO's string role these need no parsing.
     */
    private int role;
    private int my_role;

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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getWealth() {
        return wealth;
    }

    public void setWealth(String wealth) {
        this.wealth = wealth;
    }

    public String getCharm() {
        return charm;
    }

    public void setCharm(String charm) {
        this.charm = charm;
    }

    public String getGift_num() {
        return gift_num;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getMy_role() {
        return my_role;
    }

    public void setMy_role(int my_role) {
        this.my_role = my_role;
    }
}
