/*
 * Holds one seat's data, with a getter and a setter per field and no logic, so every field keeps
 * its Java default (0, null or false) until it is set. Because it implements Serializable, a seat
 * can be put into an Intent or Bundle extra. The boolean fields are independent: setting one never
 * changes another.
 */
package com.selvibex.bansheng.trtc.base;

import java.io.Serializable;

/* One voice-room seat: index, the seated user, used/closed/muted state, gift-panel selection and room type. */
public class VoiceRoomSeatEntity implements Serializable {
    private int index;
    private String userId;
    private String userName;
    private String userAvatar;
    private boolean isUsed;
    private boolean isClose;
    private boolean isMute;
    private boolean checked;
    private int room_type;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean isUsed) {
        this.isUsed = isUsed;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean isClose) {
        this.isClose = isClose;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean isMute) {
        this.isMute = isMute;
    }

    /**
     * This boolean's getter is named getChecked, while the other boolean getters use the is
     * prefix.
     */
    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Because the accessors are getRoom_type and setRoom_type, bean introspection sees the
     * property as room_type, underscore included.
     */
    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }
}
