/*
 * Carries ranking data as six lists of RankListkBean entries: a get list and a to list for each of
 * three periods, day, week and month. The outer class and its nested entry type only store and
 * return values through getters and setters. There is no validation, copying or sorting, so each
 * list is the same instance the caller set, and it stays null until set.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_rank;

import java.util.List;

public class RankBean {

    /**
     * Null until setGetRankListDay is called. The getter hands back the stored list itself, so
     * changes a caller makes to that list also show up through this bean.
     */
    private List<RankListkBean> getRankListDay;

    public List<RankListkBean> getGetRankListDay() {
        return getRankListDay;
    }

    public void setGetRankListDay(List<RankListkBean> getRankListDay) {
        this.getRankListDay = getRankListDay;
    }

    public List<RankListkBean> getToRankListDay() {
        return toRankListDay;
    }

    public void setToRankListDay(List<RankListkBean> toRankListDay) {
        this.toRankListDay = toRankListDay;
    }

    public List<RankListkBean> getGetRankListWeek() {
        return getRankListWeek;
    }

    public void setGetRankListWeek(List<RankListkBean> getRankListWeek) {
        this.getRankListWeek = getRankListWeek;
    }

    public List<RankListkBean> getToRankListWeek() {
        return toRankListWeek;
    }

    public void setToRankListWeek(List<RankListkBean> toRankListWeek) {
        this.toRankListWeek = toRankListWeek;
    }

    public List<RankListkBean> getGetRankListMonth() {
        return getRankListMonth;
    }

    public void setGetRankListMonth(List<RankListkBean> getRankListMonth) {
        this.getRankListMonth = getRankListMonth;
    }

    public List<RankListkBean> getToRankListMonth() {
        return toRankListMonth;
    }

    public void setToRankListMonth(List<RankListkBean> toRankListMonth) {
        this.toRankListMonth = toRankListMonth;
    }

    /**
     * The other five lists are declared here, after the accessors. Their position has no effect on
     * behaviour, and each starts null like getRankListDay.
     */
    private List<RankListkBean> toRankListDay;
    private List<RankListkBean> getRankListWeek;
    private List<RankListkBean> toRankListWeek;
    private List<RankListkBean> getRankListMonth;
    private List<RankListkBean> toRankListMonth;

    /**
     * One row of a ranking list. rank is a primitive and reads 0 when never set, while the string
     * fields read null. level and jewel are strings, so any numeric comparison on them needs
     * parsing first.
     */
    public static class RankListkBean {

        private int rank;
        private String user_id;
        private String avatar;
        private String nickname;
        private int gender;
        private String level;
        private String jewel;
        private String id;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getJewel() {
            return jewel;
        }

        public void setJewel(String jewel) {
            this.jewel = jewel;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }


}
