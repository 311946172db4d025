/*
 * Holds one response of the user ranking: a reset time and the ranked users as DataDTO entries.
 * Setters store references as given, so data is null until set, and it is the caller's own list,
 * not a copy.
 */
package com.selvibex.bansheng.ui.home.globalrank.left;

import java.util.List;

/** The user charm/wealth rank: seconds until reset and the ranked users. */
public class GlobalRankBean {
    /**
     * Kept as a String here, while GlobalRankRightBean keeps its redtime as a long, so code that
     * reads both must convert this one itself.
     */
    private String redtime;
    private List<DataDTO> data;

    public String getRedtime() {
        return redtime;
    }

    public void setRedtime(String redtime) {
        this.redtime = redtime;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /** One ranked user. */
    public static class DataDTO {
        private String id;
        private String avatar;
        private String nickname;
        private String level;
        private int gender;
        /**
         * charm is text, not a number, so any ordering or arithmetic on it needs parsing first.
         */
        private String charm;
        /**
         * An int flag that reads 0 when it was never set.
         */
        private int is_live;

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

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getCharm() {
            return charm;
        }

        public void setCharm(String charm) {
            this.charm = charm;
        }

        public int getIs_live() {
            return is_live;
        }

        public void setIs_live(int is_live) {
            this.is_live = is_live;
        }
    }
}
