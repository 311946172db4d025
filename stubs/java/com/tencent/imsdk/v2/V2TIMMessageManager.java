/* Stand-in for the Tencent IM SDK: the logged-in user's one-to-one message history. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class V2TIMMessageManager {

    private final V2TIMManager owner;

    V2TIMMessageManager(V2TIMManager owner) {
        this.owner = owner;
    }

    /** Up to count messages with userID older than lastMsg (all when null), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String self = owner.getLoginUser();
        if (self == null) {
            IMStore.fail(callback, IMStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> out = new ArrayList<>();
        synchronized (IMStore.LOCK) {
            Map<String, IMStore.Conv> mine = IMStore.conversations.get(self);
            IMStore.Conv c = mine == null ? null : mine.get(userID);
            if (c != null) {
                for (int i = c.messages.size() - 1; i >= 0 && out.size() < count; i--) {
                    V2TIMMessage m = c.messages.get(i);
                    if (lastMsg == null || m.seq < lastMsg.seq) out.add(m);
                }
            }
        }
        IMStore.ok(callback, out);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        String self = owner.getLoginUser();
        if (self == null) {
            IMStore.fail(callback, IMStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (IMStore.LOCK) {
            Map<String, IMStore.Conv> mine = IMStore.conversations.get(self);
            IMStore.Conv c = mine == null ? null : mine.get(userID);
            if (c != null) c.unread = 0;
        }
        IMStore.ok(callback);
    }
}
