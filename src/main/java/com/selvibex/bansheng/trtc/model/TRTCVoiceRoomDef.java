package com.selvibex.bansheng.trtc.model;

/** What a voice room is created with, and what it tells about its seats and people. */
public class TRTCVoiceRoomDef {

    public static class RoomParam {
        public String roomName;
        public String coverUrl;
        public boolean needRequest;
        public int seatCount;
    }

    /** One seat: STATUS_UNUSED, STATUS_USED (by userId) or STATUS_CLOSE; a muted seat's microphone is off. */
    public static class SeatInfo {
        public static final int STATUS_UNUSED = 0;
        public static final int STATUS_USED = 1;
        public static final int STATUS_CLOSE = 2;

        public int status;
        public boolean mute;
        public String userId;
        public String userName;
        public String userAvatar;
    }

    public static class UserInfo {
        public String userId;
        public String userName;
        public String userAvatar;
    }
}
