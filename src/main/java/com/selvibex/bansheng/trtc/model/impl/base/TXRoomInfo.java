/*
 * Plain serializable holder of a voice room's settings, with one getter and setter per field and
 * no checks or defaults. IMProtocol turns an instance into the JSON stored under room_info in the
 * IM group's custom info, and later parses it back. fastjson reads and writes each field through
 * these accessors.
 */
package com.selvibex.bansheng.trtc.model.impl.base;

import java.io.Serializable;
import java.util.List;

/* Voice-room info kept in the IM group: id, name, cover, owner, seats, plus background, password, screen/mic modes and managers. */
public class TXRoomInfo implements Serializable {
    /**
     * A JSON key is derived from its accessor's name. Renaming a getter or setter therefore
     * changes the key, and rooms already saved under the old key would parse with that field left
     * at its Java default.
     */
    private String roomId;
    private String roomName;
    private String cover;
    private String ownerId;
    private String ownerName;
    private int memberCount;
    private int seatSize;
    /**
     * This is an int, while RoomParam.needRequest is a boolean, so code that moves between the two
     * has to map the values itself.
     */
    private int needRequest;
    private String bg;
    private String pwd;
    private int isScreen;
    private int onMode;
    /**
     * The setter stores the caller's list and the getter returns that same reference, so editing
     * the returned list changes this room info in place.
     */
    private List<String> managers;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getSeatSize() {
        return seatSize;
    }

    public void setSeatSize(int seatSize) {
        this.seatSize = seatSize;
    }

    public int getNeedRequest() {
        return needRequest;
    }

    public void setNeedRequest(int needRequest) {
        this.needRequest = needRequest;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getIsScreen() {
        return isScreen;
    }

    public void setIsScreen(int isScreen) {
        this.isScreen = isScreen;
    }

    public int getOnMode() {
        return onMode;
    }

    public void setOnMode(int onMode) {
        this.onMode = onMode;
    }

    public List<String> getManagers() {
        return managers;
    }

    public void setManagers(List<String> managers) {
        this.managers = managers;
    }
}
