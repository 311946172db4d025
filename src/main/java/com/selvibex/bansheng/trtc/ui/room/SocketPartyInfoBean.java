/*
 * Models party details and a user profile as two nested objects, reached through partyInfo and
 * userInfo. Values come in only through setters and go out through getters, with no checks, so any
 * part can be null. The nested PartyInfoBean, UserInfoBean and BaseinfoBean implement
 * Serializable, but the outer class does not. Only instances of those nested types can therefore
 * go through Java serialization on their own.
 */
package com.selvibex.bansheng.trtc.ui.room;

import java.io.Serializable;
import java.util.List;

public class SocketPartyInfoBean {

    /**
     * Both parts start null and stay null until set, so check them before chaining into nested
     * getters.
     */
    private PartyInfoBean partyInfo;
    private UserInfoBean userInfo;

    public PartyInfoBean getPartyInfo() {
        return partyInfo;
    }

    public void setPartyInfo(PartyInfoBean partyInfo) {
        this.partyInfo = partyInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Party settings. naming, is_screen and on_model are ints that read 0 when unset. party_type
     * and party_pass are strings, so comparing them needs equals, not ==.
     */
    public static class PartyInfoBean implements Serializable {

        private String party_name;
        private String party_logo;
        private String party_notice;
        private String party_notice_detail;
        private int naming;
        private String party_type;
        private String party_pass;
        private int is_screen;
        private int on_model;
        private String background;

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

        public int getNaming() {
            return naming;
        }

        public void setNaming(int naming) {
            this.naming = naming;
        }

        public String getParty_type() {
            return party_type;
        }

        public void setParty_type(String party_type) {
            this.party_type = party_type;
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
    }

    /**
     * User profile wrapper. It implements Serializable, but serializing it succeeds only if the
     * car and back lists, and every element in them, are serializable too, because List<?> puts no
     * bound on the element type.
     */
    public static class UserInfoBean implements Serializable{

        private BaseinfoBean baseinfo;
        private List<?> car;
        private List<?> back;

        public BaseinfoBean getBaseinfo() {
            // Returns the stored BaseinfoBean itself. It is null when never set, so a chained call
            // such as getBaseinfo().getNickname() then throws NullPointerException.
            return baseinfo;
        }

        public void setBaseinfo(BaseinfoBean baseinfo) {
            this.baseinfo = baseinfo;
        }

        public List<?> getCar() {
            return car;
        }

        public void setCar(List<?> car) {
            this.car = car;
        }

        public List<?> getBack() {
            return back;
        }

        public void setBack(List<?> back) {
            this.back = back;
        }

        /**
         * Core profile fields. gender is an int that reads 0 when unset, and level and empirical
         * are strings. noble_duetime and back_image are typed as Object, so callers must check the
         * runtime type before casting. Serialization also requires whatever objects they hold to
         * be serializable.
         */
        public static class BaseinfoBean implements Serializable {

            private String id;
            private String u_id;
            private String nickname;
            private String avatar;
            private String level;
            private String empirical;
            private int gender;
            private String noble;
            private Object noble_duetime;
            private Object back_image;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getU_id() {
                return u_id;
            }

            public void setU_id(String u_id) {
                this.u_id = u_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getEmpirical() {
                return empirical;
            }

            public void setEmpirical(String empirical) {
                this.empirical = empirical;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public String getNoble() {
                return noble;
            }

            public void setNoble(String noble) {
                this.noble = noble;
            }

            public Object getNoble_duetime() {
                return noble_duetime;
            }

            public void setNoble_duetime(Object noble_duetime) {
                this.noble_duetime = noble_duetime;
            }

            public Object getBack_image() {
                return back_image;
            }

            public void setBack_image(Object back_image) {
                this.back_image = back_image;
            }
        }
    }
}
