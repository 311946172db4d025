package com.selvibex.bansheng.trtc.model;

/** What a voice room is created with. */
public class TRTCVoiceRoomDef {

    public static class RoomParam {
        public String roomName;
        public String coverUrl;
        public boolean needRequest;
        public int seatCount;
    }
}
