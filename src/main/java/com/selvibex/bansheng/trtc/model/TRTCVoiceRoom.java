package com.selvibex.bansheng.trtc.model;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.nio.charset.StandardCharsets;

/**
 * The voice room over Tencent IM (signing in, the room's IM group and its messages) and TRTC (the voice).
 * One instance for the app; callbacks get code 0 on success, else the IM error code and its message.
 */
public class TRTCVoiceRoom {
    private static TRTCVoiceRoom sInstance;

    private final Context mContext;
    private int mSdkAppId;
    private String mUserId;
    private String mUserSig;
    /** The IM group of the room the user is in, or null. */
    private String mRoomGroupId;
    /** Who sits on each seat of that room (null: a free seat). */
    private final java.util.List<String> mSeatUserIds = new java.util.ArrayList<>();

    private TRTCVoiceRoom(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized TRTCVoiceRoom sharedInstance(Context context) {
        if (sInstance == null) sInstance = new TRTCVoiceRoom(context);
        return sInstance;
    }

    public void login(int sdkAppId, String userId, String userSig, final TRTCVoiceRoomCallback.ActionCallback callback) {
        mSdkAppId = sdkAppId;
        mUserId = userId;
        mUserSig = userSig;
        V2TIMManager.getInstance().login(userId, userSig, action(callback));
    }

    public void logout(final TRTCVoiceRoomCallback.ActionCallback callback) {
        mUserId = null;
        mUserSig = null;
        mRoomGroupId = null;
        mSeatUserIds.clear();
        V2TIMManager.getInstance().logout(action(callback));
    }

    /** The user's name and avatar in IM; customInfo: a JSON of what rooms show about them (gender, car, hat, level). */
    public void setSelfProfile(String userName, String avatarURL, String customInfo,
                               TRTCVoiceRoomCallback.ActionCallback callback) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(userName);
        info.setFaceUrl(avatarURL);
        V2TIMManager.getInstance().setSelfInfo(info, action(callback));
    }

    /** Creates room [roomId] (its IM group has that id) with the user as owner, and enters it. */
    public void createRoom(int roomId, TRTCVoiceRoomDef.RoomParam param,
                           final TRTCVoiceRoomCallback.ActionCallback callback) {
        final String groupId = String.valueOf(roomId);
        final int seatCount = param.seatCount;
        V2TIMManager.getInstance().createGroup(V2TIMManager.GROUP_TYPE_AVCHATROOM, groupId, param.roomName,
                new V2TIMValueCallback<String>() {
                    @Override
                    public void onSuccess(String id) {
                        enter(groupId, seatCount);
                        if (callback != null) callback.onCallback(0, "success");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) callback.onCallback(code, desc);
                    }
                });
    }

    private void enter(String groupId, int seatCount) {
        mRoomGroupId = groupId;
        mSeatUserIds.clear();
        for (int i = 0; i < seatCount; i++) mSeatUserIds.add(null);
    }

    public void sendRoomTextMsg(String message, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (!inRoom(callback)) return;
        V2TIMManager.getInstance().sendGroupTextMessage(message, mRoomGroupId, 0, sent(callback));
    }

    public void sendRoomCustomMsg(String cmd, String message, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (!inRoom(callback)) return;
        V2TIMManager.getInstance().sendGroupCustomMessage(message.getBytes(StandardCharsets.UTF_8), mRoomGroupId, 0,
                sent(callback));
    }

    /** The seat [userId] sits on in this room, or -1. */
    public int getSeatIndex(String userId) {
        return userId == null ? -1 : mSeatUserIds.indexOf(userId);
    }

    private boolean inRoom(TRTCVoiceRoomCallback.ActionCallback callback) {
        if (mRoomGroupId != null) return true;
        if (callback != null) callback.onCallback(-1, "not in a room");
        return false;
    }

    private static V2TIMCallback action(final TRTCVoiceRoomCallback.ActionCallback callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onCallback(0, "success");
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onCallback(code, desc);
            }
        };
    }

    private static V2TIMValueCallback<V2TIMMessage> sent(final TRTCVoiceRoomCallback.ActionCallback callback) {
        return new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                if (callback != null) callback.onCallback(0, "success");
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onCallback(code, desc);
            }
        };
    }
}
