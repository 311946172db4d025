package com.selvibex.bansheng.trtc.model;

/** Callbacks of the voice room. */
public interface TRTCVoiceRoomCallback {

    /** The result of one voice-room call: code 0 is success. */
    interface ActionCallback {
        void onCallback(int code, String msg);
    }
}
