/*
 * Keeps two pieces of state for the current room: mRoomGroupId and mSeats, a local copy of the
 * seats. createRoom and enterRoom call listen, which sets the group and registers both listeners.
 * Every seat change is written as a group attribute, and mSeats changes only when attributes come
 * back through onGroupAttributeChanged or the read in enterRoom and reach seatsChanged. Seat
 * operations check mSeats first and fail with -1 outside a room or on a bad index. Within this
 * class, TRTCCloud is used only by getAudioEffectManager.
 */
package com.selvibex.bansheng.trtc.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.trtc.TRTCCloud;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The voice room over Tencent IM (signing in, the room's IM group, its seats kept as group attributes "seat0".., and
 * its messages) and TRTC (the voice). One instance for the app; callbacks get code 0 on success, else the IM error
 * code (or -1) and its message. What happens in the room reaches the delegate.
 */
public class TRTCVoiceRoom {
    /**
     * Seat i is stored under the key seat plus i, for example seat0 and seat1; seatsChanged stops
     * at the first missing index, so the keys must run without gaps from 0.
     */
    private static final String SEAT_KEY = "seat";
    /**
     * Set only in sharedInstance, under the class lock, and never reset.
     */
    private static TRTCVoiceRoom sInstance;

    private final Context mContext;
    private final V2TIMManager mIM;
    private int mSdkAppId;
    private String mUserId;
    private String mUserSig;
    private String mUserName;
    private String mUserAvatar;
    /** The IM group of the room the user is in, or null. */
    private String mRoomGroupId;
    /** Each seat of that room, as last heard from the group. */
    private final List<TRTCVoiceRoomDef.SeatInfo> mSeats = new ArrayList<>();
    private TRTCVoiceRoomDelegate mDelegate;

    private final V2TIMSimpleMsgListener mMsgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            if (groupID.equals(mRoomGroupId) && mDelegate != null) mDelegate.onRecvRoomTextMsg(text, user(sender));
        }

        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] data) {
            if (groupID.equals(mRoomGroupId) && mDelegate != null) {
                // Decoded as UTF-8, the same charset sendRoomCustomMsg uses to encode, so the text
                // arrives unchanged.
                mDelegate.onRecvRoomCustomMsg("", new String(data, StandardCharsets.UTF_8), user(sender));
            }
        }
    };

    private final V2TIMGroupListener mGroupListener = new V2TIMGroupListener() {
        @Override
        public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
            if (!groupID.equals(mRoomGroupId) || mDelegate == null) return;
            // Each entering member gets its own delegate call, in the order the list gives them.
            for (V2TIMGroupMemberInfo m : memberList) mDelegate.onAudienceEnter(user(m));
        }

        @Override
        public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
            if (groupID.equals(mRoomGroupId) && mDelegate != null) mDelegate.onAudienceExit(user(member));
        }

        @Override
        public void onGroupAttributeChanged(String groupID, Map<String, String> attributes) {
            // This runs even with no delegate, so mSeats stays current; seatsChanged itself
            // returns before notifying when mDelegate is null.
            if (groupID.equals(mRoomGroupId)) seatsChanged(attributes);
        }
    };

    /** The room as the user that im is logged in as (the app's own user: sharedInstance). */
    public TRTCVoiceRoom(Context context, V2TIMManager im) {
        // The application context is kept, so the singleton never holds on to an Activity that was
        // passed in.
        mContext = context.getApplicationContext();
        mIM = im;
    }

    public static synchronized TRTCVoiceRoom sharedInstance(Context context) {
        // The first caller's context is used; contexts passed later are ignored.
        if (sInstance == null) sInstance = new TRTCVoiceRoom(context, V2TIMManager.getInstance());
        return sInstance;
    }

    public void setDelegate(TRTCVoiceRoomDelegate delegate) {
        mDelegate = delegate;
    }

    public void login(int sdkAppId, String userId, String userSig, final TRTCVoiceRoomCallback.ActionCallback callback) {
        // The ids are stored before the IM call, so they stay set even when the login fails.
        mSdkAppId = sdkAppId;
        mUserId = userId;
        mUserSig = userSig;
        mIM.login(userId, userSig, action(callback));
    }

    public void logout(final TRTCVoiceRoomCallback.ActionCallback callback) {
        // Local room state is cleared before the IM logout, whatever its result.
        mUserId = null;
        mUserSig = null;
        mRoomGroupId = null;
        mSeats.clear();
        mIM.logout(action(callback));
    }

    /** The user's name and avatar in IM; customInfo: a JSON of what rooms show about them (gender, car, hat, level). */
    public void setSelfProfile(String userName, String avatarURL, String customInfo,
                               TRTCVoiceRoomCallback.ActionCallback callback) {
        mUserName = userName;
        mUserAvatar = avatarURL;
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(userName);
        info.setFaceUrl(avatarURL);
        mIM.setSelfInfo(info, action(callback));
    }

    /** Creates room [roomId] (its IM group has that id, with [RoomParam.seatCount] free seats) and enters it. */
    public void createRoom(int roomId, final TRTCVoiceRoomDef.RoomParam param,
                           final TRTCVoiceRoomCallback.ActionCallback callback) {
        // The room id becomes the group id as a decimal string; for example, room 1024 uses group
        // 1024.
        final String groupId = String.valueOf(roomId);
        mIM.createGroup(V2TIMManager.GROUP_TYPE_AVCHATROOM, groupId, param.roomName,
                new V2TIMValueCallback<String>() {
                    @Override
                    public void onSuccess(String id) {
                        Map<String, String> seats = new HashMap<>();
                        // Every seat starts as a default SeatInfo; for example, seatCount 8 writes
                        // seat0 to seat7. listen runs before the write, so mRoomGroupId is set and
                        // the group listener registered when the attributes change.
                        for (int i = 0; i < param.seatCount; i++) seats.put(SEAT_KEY + i, seatJson(new TRTCVoiceRoomDef.SeatInfo()));
                        listen(groupId);
                        mIM.getGroupManager().setGroupAttributes(groupId, seats, action(callback));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) callback.onCallback(code, desc);
                    }
                });
    }

    /** Enters room [roomId]: joins its IM group and reads its seats (onSeatListChange), then calls back. */
    public void enterRoom(int roomId, final TRTCVoiceRoomCallback.ActionCallback callback) {
        final String groupId = String.valueOf(roomId);
        mIM.joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                listen(groupId);
                // The callback gets 0 only after both joining and reading succeed and seatsChanged
                // has filled mSeats, so onSeatListChange reaches the delegate first. If the read
                // fails, the user stays joined with listeners on and mSeats empty.
                mIM.getGroupManager().getGroupAttributes(groupId, null, new V2TIMValueCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> attributes) {
                        seatsChanged(attributes);
                        if (callback != null) callback.onCallback(0, "enter room success");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) callback.onCallback(code, desc);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onCallback(code, desc);
            }
        });
    }

    /** Leaves the room (and the seat the user holds there). */
    public void exitRoom(final TRTCVoiceRoomCallback.ActionCallback callback) {
        // The id is copied first because mRoomGroupId is cleared below, before quitGroup runs.
        final String groupId = mRoomGroupId;
        if (groupId == null) {
            // Not being in a room counts as success, with code 0.
            if (callback != null) callback.onCallback(0, "not in a room");
            return;
        }
        int mine = getSeatIndex(mIM.getLoginUser());
        // The user's own seat is freed first; with a null user, setSeat writes at once, keeps the
        // mute flag, and its result is not passed on because the callback is null.
        if (mine >= 0) setSeat(mine, TRTCVoiceRoomDef.SeatInfo.STATUS_UNUSED, null, mSeats.get(mine).mute, null);
        // Listeners are removed and state cleared before the quit, so nothing from this group
        // reaches the delegate afterwards.
        mIM.removeSimpleMsgListener(mMsgListener);
        mIM.removeGroupListener(mGroupListener);
        mRoomGroupId = null;
        mSeats.clear();
        mIM.quitGroup(groupId, action(callback));
    }

    /** Takes free seat [seatIndex]; a used or closed seat, or a user already seated, fails. */
    public void enterSeat(int seatIndex, TRTCVoiceRoomCallback.ActionCallback callback) {
        // seatFree also rejects the call when not in a room or when the index is bad, each failing
        // with -1.
        if (!seatFree(seatIndex, callback)) return;
        if (isOnSeat(mIM.getLoginUser())) {
            fail(callback, "已在麦上");
            return;
        }
        // The seat keeps its current mute flag; setSeat looks the user up among the group's
        // members before writing.
        setSeat(seatIndex, TRTCVoiceRoomDef.SeatInfo.STATUS_USED, mIM.getLoginUser(), mSeats.get(seatIndex).mute, callback);
    }

    public void leaveSeat(TRTCVoiceRoomCallback.ActionCallback callback) {
        int mine = getSeatIndex(mIM.getLoginUser());
        if (mine < 0) {
            fail(callback, "不在麦上");
            return;
        }
        // mSeats is not changed here; it changes only when the attribute update comes back.
        setSeat(mine, TRTCVoiceRoomDef.SeatInfo.STATUS_UNUSED, null, mSeats.get(mine).mute, callback);
    }

    /** Puts [userId] (a member of the room) on free seat [seatIndex]. */
    public void pickSeat(int seatIndex, String userId, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (!seatFree(seatIndex, callback)) return;
        // A null user id fails the same way as a user who is already seated.
        if (userId == null || isOnSeat(userId)) {
            fail(callback, "该用户已在麦上");
            return;
        }
        setSeat(seatIndex, TRTCVoiceRoomDef.SeatInfo.STATUS_USED, userId, mSeats.get(seatIndex).mute, callback);
    }

    /** Takes whoever sits on [seatIndex] off it. */
    public void kickSeat(int seatIndex, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (!seatExists(seatIndex, callback)) return;
        TRTCVoiceRoomDef.SeatInfo seat = mSeats.get(seatIndex);
        // A closed seat stays closed and any other becomes unused, so kicking never reopens a
        // closed seat.
        int status = seat.status == TRTCVoiceRoomDef.SeatInfo.STATUS_CLOSE ? seat.status
                : TRTCVoiceRoomDef.SeatInfo.STATUS_UNUSED;
        setSeat(seatIndex, status, null, seat.mute, callback);
    }

    public void muteSeat(int seatIndex, boolean isMute, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (!seatExists(seatIndex, callback)) return;
        TRTCVoiceRoomDef.SeatInfo seat = mSeats.get(seatIndex);
        // Status and occupant are kept; for an occupied seat, setSeat reads that user's name and
        // avatar from the group again, and fails if they are no longer a member.
        setSeat(seatIndex, seat.status, seat.userId, isMute, callback);
    }

    /** Closes a seat (its user leaves it) or opens it again. */
    public void closeSeat(int seatIndex, boolean isClose, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (!seatExists(seatIndex, callback)) return;
        // Opening always gives an empty, unused seat; the mute flag carries over in both cases.
        setSeat(seatIndex, isClose ? TRTCVoiceRoomDef.SeatInfo.STATUS_CLOSE : TRTCVoiceRoomDef.SeatInfo.STATUS_UNUSED,
                null, mSeats.get(seatIndex).mute, callback);
    }

    public void sendRoomTextMsg(String message, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (!inRoom(callback)) return;
        mIM.sendGroupTextMessage(message, mRoomGroupId, 0, sent(callback));
    }

    public void sendRoomCustomMsg(String cmd, String message, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (!inRoom(callback)) return;
        mIM.sendGroupCustomMessage(message.getBytes(StandardCharsets.UTF_8), mRoomGroupId, 0, sent(callback));
    }

    public TXAudioEffectManager getAudioEffectManager() {
        // Taken from the TRTCCloud singleton on each call, using the application context.
        return TRTCCloud.sharedInstance(mContext).getAudioEffectManager();
    }

    /** The seat [userId] sits on in this room, or -1. */
    public int getSeatIndex(String userId) {
        // A linear scan of mSeats, so the answer is only as fresh as the last seatsChanged; a null
        // id never matches.
        if (userId == null) return -1;
        for (int i = 0; i < mSeats.size(); i++) if (userId.equals(mSeats.get(i).userId)) return i;
        return -1;
    }

    public boolean isOnSeat(String userId) {
        return getSeatIndex(userId) >= 0;
    }

    private void listen(String groupId) {
        // Setting the group and emptying mSeats first drops any seats of an earlier room; only
        // seatsChanged refills the list.
        mRoomGroupId = groupId;
        mSeats.clear();
        mIM.addSimpleMsgListener(mMsgListener);
        mIM.addGroupListener(mGroupListener);
    }

    private boolean seatExists(int seatIndex, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (!inRoom(callback)) return false;
        // Valid indices run from 0 to mSeats.size() - 1, for example 0 to 7 for eight seats; an
        // empty seat list rejects every index.
        if (seatIndex >= 0 && seatIndex < mSeats.size()) return true;
        fail(callback, "麦位不存在");
        return false;
    }

    private boolean seatFree(int seatIndex, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (!seatExists(seatIndex, callback)) return false;
        int status = mSeats.get(seatIndex).status;
        if (status == TRTCVoiceRoomDef.SeatInfo.STATUS_UNUSED) return true;
        // Any status that is neither unused nor closed is reported as an occupied seat.
        fail(callback, status == TRTCVoiceRoomDef.SeatInfo.STATUS_CLOSE ? "麦位已关闭" : "麦位已有人");
        return false;
    }

    /** Writes seat [index] to the group; the change comes back to every member (onGroupAttributeChanged). */
    private void setSeat(final int index, final int status, final String userId, final boolean mute,
                         final TRTCVoiceRoomCallback.ActionCallback callback) {
        // The group id is read once here, so a later room change cannot redirect the write that is
        // waiting for the member lookup.
        final String groupId = mRoomGroupId;
        if (userId == null) {
            write(groupId, index, status, null, mute, callback);
            return;
        }
        // A user id is checked against the group's member list, so only current members can be
        // seated, and their nickname and face URL are copied into the seat.
        mIM.getGroupManager().getGroupMembersInfo(groupId, Collections.singletonList(userId),
                new V2TIMValueCallback<List<V2TIMGroupMemberInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupMemberInfo> members) {
                        // An empty answer fails with -1 and nothing is written.
                        if (members.isEmpty()) fail(callback, "该用户不在房间内");
                        else write(groupId, index, status, members.get(0), mute, callback);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) callback.onCallback(code, desc);
                    }
                });
    }

    private void write(String groupId, int index, int status, V2TIMUserInfo user, boolean mute,
                       TRTCVoiceRoomCallback.ActionCallback callback) {
        // A new SeatInfo replaces the whole attribute value, so a seat with no user carries no
        // user id, name or avatar.
        TRTCVoiceRoomDef.SeatInfo seat = new TRTCVoiceRoomDef.SeatInfo();
        seat.status = status;
        seat.mute = mute;
        if (user != null) {
            seat.userId = user.getUserID();
            seat.userName = user.getNickName();
            seat.userAvatar = user.getFaceUrl();
        }
        // Only this seat's key is sent; each seat is written on its own.
        mIM.getGroupManager().setGroupAttributes(groupId, Collections.singletonMap(SEAT_KEY + index, seatJson(seat)),
                action(callback));
    }

    /**
     * The keys status, mute, user, name and avatar are read back by seatsChanged, so the two
     * methods must change together.
     */
    private static String seatJson(TRTCVoiceRoomDef.SeatInfo seat) {
        JSONObject o = new JSONObject();
        o.put("status", seat.status);
        o.put("mute", seat.mute);
        o.put("user", seat.userId);
        o.put("name", seat.userName);
        o.put("avatar", seat.userAvatar);
        return o.toJSONString();
    }

    /** Reads the seats from the group's attributes and tells the delegate what changed. */
    private void seatsChanged(Map<String, String> attributes) {
        List<TRTCVoiceRoomDef.SeatInfo> now = new ArrayList<>();
        // Reads seat0, seat1 and so on until the first missing key; for example, keys seat0, seat1
        // and seat3 give two seats.
        for (int i = 0; attributes.containsKey(SEAT_KEY + i); i++) {
            JSONObject o = JSON.parseObject(attributes.get(SEAT_KEY + i));
            TRTCVoiceRoomDef.SeatInfo seat = new TRTCVoiceRoomDef.SeatInfo();
            seat.status = o.getIntValue("status");
            seat.mute = o.getBooleanValue("mute");
            seat.userId = o.getString("user");
            seat.userName = o.getString("name");
            seat.userAvatar = o.getString("avatar");
            now.add(seat);
        }
        // The old list is copied before mSeats is replaced, so the comparison below can still see
        // it.
        List<TRTCVoiceRoomDef.SeatInfo> before = new ArrayList<>(mSeats);
        mSeats.clear();
        mSeats.addAll(now);
        if (mDelegate == null) return;
        // The delegate gets a new list, so adding to it or removing from it leaves mSeats
        // unchanged.
        mDelegate.onSeatListChange(new ArrayList<>(now));
        // Only indices present in both lists are compared; for example, the first read after
        // enterRoom compares nothing, because before is empty, and gives only onSeatListChange.
        for (int i = 0; i < now.size() && i < before.size(); i++) {
            TRTCVoiceRoomDef.SeatInfo was = before.get(i), is = now.get(i);
            boolean sameUser = was.userId == null ? is.userId == null : was.userId.equals(is.userId);
            // A change of occupant reports the leave before the enter; for example, A replaced by
            // B on seat 2 gives onAnchorLeaveSeat(2, A) and then onAnchorEnterSeat(2, B).
            if (!sameUser && was.userId != null) mDelegate.onAnchorLeaveSeat(i, user(was));
            if (!sameUser && is.userId != null) mDelegate.onAnchorEnterSeat(i, user(is));
            if (was.mute != is.mute) mDelegate.onSeatMute(i, is.mute);
            // Only a change into or out of STATUS_CLOSE counts; going from used to unused gives no
            // close event.
            if ((was.status == TRTCVoiceRoomDef.SeatInfo.STATUS_CLOSE) != (is.status == TRTCVoiceRoomDef.SeatInfo.STATUS_CLOSE)) {
                mDelegate.onSeatClose(i, is.status == TRTCVoiceRoomDef.SeatInfo.STATUS_CLOSE);
            }
        }
    }

    /**
     * Builds the delegate's UserInfo from a stored seat; the overload below builds it from an IM
     * user.
     */
    private static TRTCVoiceRoomDef.UserInfo user(TRTCVoiceRoomDef.SeatInfo seat) {
        TRTCVoiceRoomDef.UserInfo u = new TRTCVoiceRoomDef.UserInfo();
        u.userId = seat.userId;
        u.userName = seat.userName;
        u.userAvatar = seat.userAvatar;
        return u;
    }

    private static TRTCVoiceRoomDef.UserInfo user(V2TIMUserInfo info) {
        TRTCVoiceRoomDef.UserInfo u = new TRTCVoiceRoomDef.UserInfo();
        u.userId = info.getUserID();
        u.userName = info.getNickName();
        u.userAvatar = info.getFaceUrl();
        return u;
    }

    private boolean inRoom(TRTCVoiceRoomCallback.ActionCallback callback) {
        if (mRoomGroupId != null) return true;
        fail(callback, "not in a room");
        return false;
    }

    private static void fail(TRTCVoiceRoomCallback.ActionCallback callback, String msg) {
        // Checks made in this class report code -1 with a short message.
        if (callback != null) callback.onCallback(-1, msg);
    }

    /**
     * Turns IM's result into ActionCallback's form: 0 and success, or the IM code and description;
     * a null callback drops the result.
     */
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

    /**
     * Same mapping as action, for message sends; the sent message object is not passed on.
     */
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
