/*
 * Holder for the result of joining a room. It holds the room's info and a list of charm entries,
 * each of which pairs a user id with a charm value kept as text. Both the info and the list are
 * stored and returned by reference with no copies.
 */
package com.selvibex.bansheng.trtc.ui.room;

import java.util.List;

/* Result of joining a room: the room with its sponsor, and each seated user's charm. */
public class JoinPartyBean {
    private PartyInfoBean partyInfo;
    /**
     * This is a flat list rather than a map, so finding a seated user's charm means scanning for a
     * matching user_id. If there are duplicate ids, the scan decides which entry wins.
     */
    private List<UserCharmBean> userCharm;

    public PartyInfoBean getPartyInfo() {
        return partyInfo;
    }

    public void setPartyInfo(PartyInfoBean partyInfo) {
        this.partyInfo = partyInfo;
    }

    public List<UserCharmBean> getUserCharm() {
        return userCharm;
    }

    public void setUserCharm(List<UserCharmBean> userCharm) {
        this.userCharm = userCharm;
    }

    public static class PartyInfoBean {
        private String id;
        /**
         * This is kept separately from id, and nothing here links the two fields or checks that
         * they are set.
         */
        private String party_id;
        private String user_id;
        private String party_name;
        private String party_logo;
        /**
         * The sponsor is nested as its own bean, and a caller must handle it being null when the
         * data carries none.
         */
        private NamingBean naming;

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

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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

        public NamingBean getNaming() {
            return naming;
        }

        public void setNaming(NamingBean naming) {
            this.naming = naming;
        }
    }

    /**
     * Sponsor record with two ids, id and u_id, plus the avatar and nickname that are shown.
     */
    public static class NamingBean {
        private String id;
        private String u_id;
        private String avatar;
        private String nickname;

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
    }

    public static class UserCharmBean {
        private String user_id;
        /**
         * Charm is a String, so it must be parsed before any sorting or summing.
         */
        private String charm;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getCharm() {
            return charm;
        }

        public void setCharm(String charm) {
            this.charm = charm;
        }
    }
}
