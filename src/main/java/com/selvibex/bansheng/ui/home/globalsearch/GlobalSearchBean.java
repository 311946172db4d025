/*
 * Holds one global search response as three independent lists: party rooms, live rooms and users,
 * each typed by a nested static class. The lists are set and read by reference with no copying. A
 * list that is never set stays null rather than empty, so callers have to check each of the three
 * before iterating.
 */
package com.selvibex.bansheng.ui.home.globalsearch;

import java.util.List;

/** Global search result: matching party rooms, live rooms and users. */
public class GlobalSearchBean {
    /**
     * Partylist and Livelist are different element types even though both carry the same four
     * fields, so a list of one cannot be passed where the other is expected.
     */
    private List<Partylist> partylist;
    private List<Livelist> livelist;
    private List<Userlist> userlist;

    public List<Partylist> getPartylist() {
        return partylist;
    }

    public void setPartylist(List<Partylist> partylist) {
        this.partylist = partylist;
    }

    public List<Livelist> getLivelist() {
        return livelist;
    }

    public void setLivelist(List<Livelist> livelist) {
        this.livelist = livelist;
    }

    public List<Userlist> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<Userlist> userlist) {
        this.userlist = userlist;
    }

    /** One matching party room. */
    public static class Partylist {
        /**
         * Carries both id and party_id as separate fields, and nothing here keeps them equal.
         */
        private String id;
        private String party_id;
        private String party_name;
        private String party_logo;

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
    }

    /** One matching live room. */
    public static class Livelist {
        private String id;
        private String party_id;
        private String party_name;
        private String party_logo;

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
    }

    /** One matching user. */
    public static class Userlist {
        private String id;
        /**
         * u_id is a second identifier beside id. Both are plain strings, and either can be null.
         */
        private String u_id;
        private String avatar;
        private String nickname;
        /**
         * fans is text, so showing or sorting it as a number needs parsing first.
         */
        private String fans;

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

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }
    }
}
