/* Stand-in for the Tencent IM SDK: what the IM "server" keeps for every simulated user in this process (profiles,
   groups, black lists, one-to-one conversations), and the main-looper hand-off of all callbacks. */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class IMStore {

    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_GROUP_MEMBER = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_GROUP_ID_IN_USE = 10025;
    static final int ERR_IN_BLACKLIST = 20007;

    static final Object LOCK = new Object();
    static final List<V2TIMManager> managers = new ArrayList<>();
    static final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    static final Map<String, Set<String>> groups = new LinkedHashMap<>();
    static final Map<String, Set<String>> blacklists = new HashMap<>();
    static final Map<String, Map<String, Conv>> conversations = new HashMap<>();
    static long seq;

    /** One user's one-to-one conversation with a peer. */
    static final class Conv {
        final String peer;
        final List<V2TIMMessage> messages = new ArrayList<>();
        boolean pinned;
        int unread;

        Conv(String peer) {
            this.peer = peer;
        }

        long lastSeq() {
            return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).seq;
        }
    }

    private IMStore() {
    }

    static void reset() {
        synchronized (LOCK) {
            profiles.clear();
            groups.clear();
            blacklists.clear();
            conversations.clear();
        }
    }

    static Conv conv(String owner, String peer) {
        Map<String, Conv> mine = conversations.get(owner);
        if (mine == null) conversations.put(owner, mine = new LinkedHashMap<>());
        Conv c = mine.get(peer);
        if (c == null) mine.put(peer, c = new Conv(peer));
        return c;
    }

    static Set<String> blacklist(String owner) {
        Set<String> s = blacklists.get(owner);
        if (s == null) blacklists.put(owner, s = new LinkedHashSet<>());
        return s;
    }

    static <T extends V2TIMUserInfo> T profile(String userID, T into) {
        V2TIMUserFullInfo p = profiles.get(userID);
        into.userID = userID;
        into.nickName = p == null ? null : p.nickName;
        into.faceUrl = p == null ? null : p.faceUrl;
        return into;
    }

    static List<V2TIMManager> managersOf(String userID) {
        List<V2TIMManager> out = new ArrayList<>();
        synchronized (LOCK) {
            for (V2TIMManager m : managers) if (userID.equals(m.getLoginUser())) out.add(m);
        }
        return out;
    }

    static String newMsgID() {
        return "msg-" + (++seq);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void ok(final V2TIMCallback cb) {
        if (cb == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess();
            }
        });
    }

    static <T> void ok(final V2TIMValueCallback<T> cb, final T value) {
        if (cb == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(value);
            }
        });
    }

    static void fail(final V2TIMCallback cb, final int code, final String desc) {
        if (cb == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                cb.onError(code, desc);
            }
        });
    }

    static void fail(final V2TIMValueCallback<?> cb, final int code, final String desc) {
        if (cb == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                cb.onError(code, desc);
            }
        });
    }
}
