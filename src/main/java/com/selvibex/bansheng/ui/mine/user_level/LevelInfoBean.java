/*
 * Holds what a level screen shows: avatar, nickname, the start and end level labels, a progress
 * rate and to_up_need. All of them are strings except the rate.
 */
package com.selvibex.bansheng.ui.mine.user_level;

/** My level and the progress to the next one. */
public class LevelInfoBean {
    private String avatar;
    private String nickname;
    private String level_start;
    private String level_end;
    /**
     * This is the only double. Its range is not checked here, and 0.0 is also its value when never
     * set.
     */
    private double level_rate;
    /**
     * Kept as text, so it is shown as received rather than computed from the levels.
     */
    private String to_up_need;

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

    public String getLevel_start() {
        return level_start;
    }

    public void setLevel_start(String level_start) {
        this.level_start = level_start;
    }

    public String getLevel_end() {
        return level_end;
    }

    public void setLevel_end(String level_end) {
        this.level_end = level_end;
    }

    public double getLevel_rate() {
        return level_rate;
    }

    public void setLevel_rate(double level_rate) {
        this.level_rate = level_rate;
    }

    public String getTo_up_need() {
        return to_up_need;
    }

    public void setTo_up_need(String to_up_need) {
        this.to_up_need = to_up_need;
    }
}
