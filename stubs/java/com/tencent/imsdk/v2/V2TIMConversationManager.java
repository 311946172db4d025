/* Stand-in for the Tencent IM SDK: the logged-in user's one-to-one conversations, pinned first, then latest first.
   (Group chats of the voice rooms are live-only and make no conversation.) */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {

    private final V2TIMManager owner;

    V2TIMConversationManager(V2TIMManager owner) {
        this.owner = owner;
    }

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String self = owner.getLoginUser();
        if (self == null) {
            IMStore.fail(callback, IMStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> all = new ArrayList<>();
        synchronized (IMStore.LOCK) {
            Map<String, IMStore.Conv> mine = IMStore.conversations.get(self);
            List<IMStore.Conv> convs = mine == null ? new ArrayList<IMStore.Conv>() : new ArrayList<>(mine.values());
            Collections.sort(convs, new Comparator<IMStore.Conv>() {
                @Override
                public int compare(IMStore.Conv a, IMStore.Conv b) {
                    if (a.pinned != b.pinned) return a.pinned ? -1 : 1;
                    return Long.compare(b.lastSeq(), a.lastSeq());
                }
            });
            for (IMStore.Conv c : convs) {
                V2TIMUserInfo peer = IMStore.profile(c.peer, new V2TIMUserInfo());
                String name = peer.nickName == null || peer.nickName.isEmpty() ? c.peer : peer.nickName;
                V2TIMMessage last = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
                all.add(new V2TIMConversation(c.peer, name, peer.faceUrl, last, c.unread, c.pinned));
            }
        }
        // The stub reads nextSeq as a plain index into the sorted list, clamped to 0..size, and
        // returns the page's end index as the next one, so a list that changes between calls can
        // skip or repeat entries; the IM SDK treats nextSeq as a cursor.
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = (int) Math.min((long) from + Math.max(count, 0), all.size());
        IMStore.ok(callback, new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to >= all.size()));
    }

    /** Removes the conversation and its messages, for the logged-in user only. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String self = owner.getLoginUser();
        if (self == null) {
            IMStore.fail(callback, IMStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (IMStore.LOCK) {
            Map<String, IMStore.Conv> mine = IMStore.conversations.get(self);
            if (mine != null) mine.remove(peerOf(conversationID));
        }
        IMStore.ok(callback);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        String self = owner.getLoginUser();
        if (self == null) {
            IMStore.fail(callback, IMStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (IMStore.LOCK) {
            Map<String, IMStore.Conv> mine = IMStore.conversations.get(self);
            IMStore.Conv c = mine == null ? null : mine.get(peerOf(conversationID));
            if (c == null) {
                IMStore.fail(callback, IMStore.ERR_INVALID_PARAMETERS, "no such conversation: " + conversationID);
                return;
            }
            c.pinned = isPinned;
        }
        IMStore.ok(callback);
    }

    private static String peerOf(String conversationID) {
        return conversationID != null && conversationID.startsWith("c2c_") ? conversationID.substring(4) : conversationID;
    }
}
