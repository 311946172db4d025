/*
 * Holds a mute flag and a time value as plain fields. Both read 0 until set, and no logic links
 * them.
 */
package com.selvibex.bansheng.trtc.ui.room;

public class MuteBean {
    int is_notalk;
    long notalk_time;

    public int getIs_notalk() {
        return is_notalk;
    }

    public void setIs_notalk(int is_notalk) {
        this.is_notalk = is_notalk;
    }

    public long getNotalk_time() {
        return notalk_time;
    }

    public void setNotalk_time(long notalk_time) {
        this.notalk_time = notalk_time;
    }
}
