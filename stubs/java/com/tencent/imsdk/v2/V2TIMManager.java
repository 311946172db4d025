/* Stand-in for the Tencent IM SDK (imsdk 5.x V2TIM; served, but native and cloud-backed): the members this app and
   its voice-room wrapper use, over an in-process "server" (IMStore). getInstance() is the app's own user;
   forUser(id) gives another simulated user in the same process, so tests can act as several people.
   A one-to-one text reaches the receiver's listeners (unless the receiver has black-listed the sender); a group
   message reaches the listeners of the group's other members, never the sender. Every callback runs on the main
   looper. reset() empties the "server" (for tests). */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {

    public static final String GROUP_TYPE_PUBLIC = "Public";
    public static final String GROUP_TYPE_AVCHATROOM = "AVChatRoom";

    private static final V2TIMManager instance = new V2TIMManager();

    private String loginUser;
    private String userSig;
    private final List<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();
    private final V2TIMFriendshipManager friendshipManager = new V2TIMFriendshipManager(this);
    private final V2TIMConversationManager conversationManager = new V2TIMConversationManager(this);
    private final V2TIMMessageManager messageManager = new V2TIMMessageManager(this);
    private final V2TIMGroupManager groupManager = new V2TIMGroupManager(this);
    private final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();

    private V2TIMManager() {
        synchronized (IMStore.LOCK) {
            IMStore.managers.add(this);
        }
    }

    public static V2TIMManager getInstance() {
        return instance;
    }

    /** Stand-in only: the manager of another simulated user in this process, logged in as userID. */
    public static V2TIMManager forUser(String userID) {
        for (V2TIMManager m : IMStore.managersOf(userID)) return m;
        V2TIMManager m = new V2TIMManager();
        m.loginUser = userID;
        return m;
    }

    /** Stand-in only: forgets every user, group (with its custom info), black list and message, and logs the app's
        user out. */
    public static void reset() {
        IMStore.reset();
        com.tencent.imsdk.TIMGroupManager.getInstance().reset();
        synchronized (IMStore.LOCK) {
            IMStore.managers.clear();
            IMStore.managers.add(instance);
        }
        instance.loginUser = null;
        instance.userSig = null;
        instance.simpleMsgListeners.clear();
        instance.groupListeners.clear();
        synchronized (IMStore.LOCK) {
            V2TIMGroupManager.attributes.clear();
        }
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return instance.friendshipManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return instance.conversationManager;
    }

    public static V2TIMMessageManager getMessageManager() {
        return instance.messageManager;
    }

    /**
     * The userSig is kept but never checked; the real SDK verifies it with the server and fails
     * the login when it is invalid.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty()) {
            IMStore.fail(callback, IMStore.ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        this.loginUser = userID;
        this.userSig = userSig;
        IMStore.ok(callback);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        userSig = null;
        IMStore.ok(callback);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !simpleMsgListeners.contains(listener)) simpleMsgListeners.add(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.remove(listener);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String self = loginUser;
        if (self == null) {
            IMStore.fail(callback, IMStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        // Only nickname and avatar are kept, and the stored profile is replaced whole; the real
        // SDK updates each profile field that was set.
        V2TIMUserFullInfo kept = new V2TIMUserFullInfo();
        kept.userID = self;
        kept.nickName = info.nickName;
        kept.faceUrl = info.faceUrl;
        synchronized (IMStore.LOCK) {
            IMStore.profiles.put(self, kept);
        }
        IMStore.ok(callback);
    }

    public String sendC2CTextMessage(final String text, final String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        final String from = loginUser;
        if (from == null) {
            IMStore.fail(callback, IMStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        if (userID == null || userID.isEmpty() || text == null) {
            IMStore.fail(callback, IMStore.ERR_INVALID_PARAMETERS, "userID and text are required");
            return null;
        }
        final String msgID;
        final V2TIMUserInfo sender;
        V2TIMMessage mine;
        synchronized (IMStore.LOCK) {
            if (IMStore.blacklist(userID).contains(from)) {
                IMStore.fail(callback, IMStore.ERR_IN_BLACKLIST, "the receiver has black-listed the sender");
                return null;
            }
            msgID = IMStore.newMsgID();
            long ts = System.currentTimeMillis() / 1000;
            sender = IMStore.profile(from, new V2TIMUserInfo());
            mine = new V2TIMMessage(msgID, IMStore.seq, ts, sender, userID, null, true, text, null);
            IMStore.conv(from, userID).messages.add(mine);
            if (!from.equals(userID)) {
                IMStore.Conv theirs = IMStore.conv(userID, from);
                theirs.messages.add(new V2TIMMessage(msgID, IMStore.seq, ts, sender, from, null, false, text, null));
                theirs.unread++;
            }
        }
        IMStore.ok(callback, mine);
        if (!from.equals(userID)) {
            for (V2TIMManager m : IMStore.managersOf(userID)) {
                for (final V2TIMSimpleMsgListener l : m.simpleMsgListeners) {
                    IMStore.post(new Runnable() {
                        @Override
                        public void run() {
                            l.onRecvC2CTextMessage(msgID, sender, text);
                        }
                    });
                }
            }
        }
        return msgID;
    }

    /**
     * The priority argument is ignored here; the real SDK passes it on as the message's priority.
     */
    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return sendGroupMessage(text, null, groupID, callback);
    }

    /**
     * The priority argument is ignored here as well.
     */
    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return sendGroupMessage(null, customData, groupID, callback);
    }

    private String sendGroupMessage(final String text, final byte[] data, final String groupID,
                                    V2TIMValueCallback<V2TIMMessage> callback) {
        final String from = loginUser;
        if (from == null) {
            IMStore.fail(callback, IMStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        if ((text == null && data == null) || groupID == null) {
            IMStore.fail(callback, IMStore.ERR_INVALID_PARAMETERS, "groupID and content are required");
            return null;
        }
        final String msgID;
        final V2TIMGroupMemberInfo sender;
        final List<String> others = new ArrayList<>();
        V2TIMMessage mine;
        synchronized (IMStore.LOCK) {
            Set<String> members = IMStore.groups.get(groupID);
            if (members == null) {
                IMStore.fail(callback, IMStore.ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return null;
            }
            if (!members.contains(from)) {
                IMStore.fail(callback, IMStore.ERR_NOT_GROUP_MEMBER, "not a member of group " + groupID);
                return null;
            }
            for (String u : members) if (!u.equals(from)) others.add(u);
            msgID = IMStore.newMsgID();
            sender = IMStore.profile(from, new V2TIMGroupMemberInfo());
            mine = new V2TIMMessage(msgID, IMStore.seq, System.currentTimeMillis() / 1000, sender, null, groupID,
                    true, text, data);
        }
        IMStore.ok(callback, mine);
        for (String u : others) {
            for (V2TIMManager m : IMStore.managersOf(u)) {
                for (final V2TIMSimpleMsgListener l : m.simpleMsgListeners) {
                    IMStore.post(new Runnable() {
                        @Override
                        public void run() {
                            if (text != null) l.onRecvGroupTextMessage(msgID, groupID, sender, text);
                            else l.onRecvGroupCustomMessage(msgID, groupID, sender, data);
                        }
                    });
                }
            }
        }
        return msgID;
    }

    /** Creates the group with the logged-in user as its first member; answers the group ID. */
    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        String self = loginUser;
        if (self == null) {
            IMStore.fail(callback, IMStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (IMStore.LOCK) {
            if (groupID == null || groupID.isEmpty()) groupID = "@TGS#" + (++IMStore.seq);
            if (IMStore.groups.containsKey(groupID)) {
                IMStore.fail(callback, IMStore.ERR_GROUP_ID_IN_USE, "group ID already in use: " + groupID);
                return;
            }
            Set<String> members = new LinkedHashSet<>();
            members.add(self);
            IMStore.groups.put(groupID, members);
        }
        IMStore.ok(callback, groupID);
    }

    /**
     * The message argument is ignored here; the real SDK sends it along with the join request.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        String self = loginUser;
        if (self == null) {
            IMStore.fail(callback, IMStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (IMStore.LOCK) {
            Set<String> members = IMStore.groups.get(groupID);
            if (members == null) {
                IMStore.fail(callback, IMStore.ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return;
            }
            if (!members.add(self)) {
                IMStore.ok(callback);
                return;
            }
        }
        IMStore.ok(callback);
        memberEvent(groupID, self, true);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        String self = loginUser;
        if (self == null) {
            IMStore.fail(callback, IMStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (IMStore.LOCK) {
            Set<String> members = IMStore.groups.get(groupID);
            if (members == null) {
                IMStore.fail(callback, IMStore.ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return;
            }
            if (!members.remove(self)) {
                IMStore.fail(callback, IMStore.ERR_NOT_GROUP_MEMBER, "not a member of group " + groupID);
                return;
            }
        }
        IMStore.ok(callback);
        memberEvent(groupID, self, false);
    }

    /** The group side: attributes and members' profiles, acting as this manager's user. */
    public V2TIMGroupManager getGroupManager() {
        return groupManager;
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !groupListeners.contains(listener)) groupListeners.add(listener);
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        groupListeners.remove(listener);
    }

    /** Stand-in only: a custom message that the app's server sends to a group (sender "administrator"); it reaches
        every member. */
    public static void sendServerGroupCustomMessage(final String groupID, final byte[] data) {
        final List<String> members;
        synchronized (IMStore.LOCK) {
            Set<String> in = IMStore.groups.get(groupID);
            members = in == null ? new ArrayList<String>() : new ArrayList<>(in);
        }
        final V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo();
        sender.userID = "administrator";
        final String msgID = IMStore.newMsgID();
        for (String u : members) {
            for (V2TIMManager m : IMStore.managersOf(u)) {
                for (final V2TIMSimpleMsgListener l : m.simpleMsgListeners) {
                    IMStore.post(new Runnable() {
                        @Override
                        public void run() {
                            l.onRecvGroupCustomMessage(msgID, groupID, sender, data);
                        }
                    });
                }
            }
        }
    }

    /** Tells the group's other members that user came (or left). */
    private void memberEvent(final String groupID, String user, final boolean entered) {
        final V2TIMGroupMemberInfo info;
        final List<String> others = new ArrayList<>();
        synchronized (IMStore.LOCK) {
            info = IMStore.profile(user, new V2TIMGroupMemberInfo());
            Set<String> in = IMStore.groups.get(groupID);
            if (in != null) for (String u : in) if (!u.equals(user)) others.add(u);
        }
        for (String u : others) {
            for (V2TIMManager m : IMStore.managersOf(u)) {
                m.groupEvent(groupID, entered ? info : null, entered ? null : info, null);
            }
        }
    }

    void groupEvent(final String groupID, final V2TIMGroupMemberInfo entered, final V2TIMGroupMemberInfo left,
                    final java.util.Map<String, String> attributes) {
        for (final V2TIMGroupListener l : groupListeners) {
            IMStore.post(new Runnable() {
                @Override
                public void run() {
                    if (entered != null) l.onMemberEnter(groupID, java.util.Collections.singletonList(entered));
                    if (left != null) l.onMemberLeave(groupID, left);
                    if (attributes != null) l.onGroupAttributeChanged(groupID, attributes);
                }
            });
        }
    }
}
