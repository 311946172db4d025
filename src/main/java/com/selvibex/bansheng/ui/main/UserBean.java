/*
 * Holds the login result: a register flag and a nested user profile, which in turn nests the
 * user's party info. UserinfoBean and PartyInfoBean implement Serializable while UserBean does
 * not, so the profile can be passed or stored on its own through Java serialization, but the whole
 * result cannot. All fields are plain values set and read as given: strings stay null and ints
 * stay 0 until set.
 */
package com.selvibex.bansheng.ui.main;

import java.io.Serializable;

/* Signed-in user as returned by login: the register flag and the user's profile. */
public class UserBean {
    private UserinfoBean userinfo;
    /**
     * An int flag that reads 0 when never set.
     */
    private int is_register;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public int getIs_register() {
        return is_register;
    }

    public void setIs_register(int is_register) {
        this.is_register = is_register;
    }

    /**
     * Static nested, so serializing it does not pull in the outer UserBean, which is not
     * Serializable. A non-static inner class would hold a hidden reference to that outer object.
     */
    public static class UserinfoBean implements Serializable {
        /**
         * The serialization id is the default one that Java computes from the class shape. Adding,
         * removing or retyping a field changes it, and data serialized before the change then
         * fails to read back with InvalidClassException.
         */
        private String id;
        private String u_id;
        /**
         * token is an ordinary field, so it is written out with the rest whenever this object is
         * serialized.
         */
        private String token;
        private String mobile;
        private String nickname;
        private String avatar;
        private String image;
        /**
         * gender is an int that reads 0 when never set, so a missing value looks the same as an
         * explicit 0.
         */
        private int gender;
        /**
         * age and level are strings, so numeric comparison needs parsing first.
         */
        private String age;
        private String level;
        /**
         * These flags are stored as ints, not booleans, so any value the response carries is kept
         * as is, not just 0 and 1.
         */
        private int is_setpwd;
        private int has_info;
        private int is_auth;
        private int is_guild;
        /**
         * guild_id is a string separate from the is_guild int, and nothing here keeps the two
         * consistent.
         */
        private String guild_id;
        private int is_anchor;
        private int is_follow;
        private String preCode;
        private String follows;
        /**
         * Each count comes as a pair of string fields, follows with follows_count and fans with
         * fans_count. Each field is stored independently, and neither is derived from the other.
         */
        private String follows_count;
        private String fans;
        private String fans_count;
        private String skill;
        /**
         * usercar through userandroidpop are plain strings stored as given. userpop and
         * userandroidpop are separate fields, so setting one leaves the other unchanged.
         */
        private String usercar;
        private String userheader;
        private String userlight;
        private String userpop;
        private String userandroidpop;
        /**
         * noble and noble_on are separate ints, so one can be non-zero while the other is 0. The
         * noble_ strings after them are stored independently.
         */
        private int noble;
        private int noble_on;
        private String noble_duetime;
        private String noble_txt;
        private String noble_lxrys;
        private String noble_icon_image;
        /**
         * party_info has to stay Serializable, as PartyInfoBean is, or serializing a UserinfoBean
         * with a non-null party_info throws NotSerializableException. A null party_info serializes
         * either way.
         */
        private PartyInfoBean party_info;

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

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getIs_setpwd() {
            return is_setpwd;
        }

        public void setIs_setpwd(int is_setpwd) {
            this.is_setpwd = is_setpwd;
        }

        public int getHas_info() {
            return has_info;
        }

        public void setHas_info(int has_info) {
            this.has_info = has_info;
        }

        public int getIs_auth() {
            return is_auth;
        }

        public void setIs_auth(int is_auth) {
            this.is_auth = is_auth;
        }

        public int getIs_guild() {
            return is_guild;
        }

        public void setIs_guild(int is_guild) {
            this.is_guild = is_guild;
        }

        public String getGuild_id() {
            return guild_id;
        }

        public void setGuild_id(String guild_id) {
            this.guild_id = guild_id;
        }

        public int getIs_anchor() {
            return is_anchor;
        }

        public void setIs_anchor(int is_anchor) {
            this.is_anchor = is_anchor;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public String getPreCode() {
            return preCode;
        }

        public void setPreCode(String preCode) {
            this.preCode = preCode;
        }

        public String getFollows() {
            return follows;
        }

        public void setFollows(String follows) {
            this.follows = follows;
        }

        public String getFollows_count() {
            return follows_count;
        }

        public void setFollows_count(String follows_count) {
            this.follows_count = follows_count;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public String getFans_count() {
            return fans_count;
        }

        public void setFans_count(String fans_count) {
            this.fans_count = fans_count;
        }

        public String getSkill() {
            return skill;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }

        public String getUsercar() {
            return usercar;
        }

        public void setUsercar(String usercar) {
            this.usercar = usercar;
        }

        public String getUserheader() {
            return userheader;
        }

        public void setUserheader(String userheader) {
            this.userheader = userheader;
        }

        public String getUserlight() {
            return userlight;
        }

        public void setUserlight(String userlight) {
            this.userlight = userlight;
        }

        public String getUserpop() {
            return userpop;
        }

        public void setUserpop(String userpop) {
            this.userpop = userpop;
        }

        public String getUserandroidpop() {
            return userandroidpop;
        }

        public void setUserandroidpop(String userandroidpop) {
            this.userandroidpop = userandroidpop;
        }

        public int getNoble() {
            return noble;
        }

        public void setNoble(int noble) {
            this.noble = noble;
        }

        public int getNoble_on() {
            return noble_on;
        }

        public void setNoble_on(int noble_on) {
            this.noble_on = noble_on;
        }

        public String getNoble_duetime() {
            return noble_duetime;
        }

        public void setNoble_duetime(String noble_duetime) {
            this.noble_duetime = noble_duetime;
        }

        public String getNoble_txt() {
            return noble_txt;
        }

        public void setNoble_txt(String noble_txt) {
            this.noble_txt = noble_txt;
        }

        public String getNoble_lxrys() {
            return noble_lxrys;
        }

        public void setNoble_lxrys(String noble_lxrys) {
            this.noble_lxrys = noble_lxrys;
        }

        public String getNoble_icon_image() {
            return noble_icon_image;
        }

        public void setNoble_icon_image(String noble_icon_image) {
            this.noble_icon_image = noble_icon_image;
        }

        public PartyInfoBean getParty_info() {
            return party_info;
        }

        public void setParty_info(PartyInfoBean party_info) {
            this.party_info = party_info;
        }

        /**
         * Static nested and Serializable for the same reason as UserinfoBean: it is written out as
         * part of a UserinfoBean.
         */
        public static class PartyInfoBean implements Serializable {
            private String party_id;
            /**
             * room_type is an int and reads 0 when never set.
             */
            private int room_type;

            public String getParty_id() {
                return party_id;
            }

            public void setParty_id(String party_id) {
                this.party_id = party_id;
            }

            public int getRoom_type() {
                return room_type;
            }

            public void setRoom_type(int room_type) {
                this.room_type = room_type;
            }
        }
    }
}
