/* Stand-in for the Tencent IM SDK: the logged-in user's black list (kept in the in-process "server"). */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMFriendshipManager {

    private final V2TIMManager owner;

    V2TIMFriendshipManager(V2TIMManager owner) {
        this.owner = owner;
    }

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        change(userIDList, true, callback);
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        change(userIDList, false, callback);
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        String self = owner.getLoginUser();
        if (self == null) {
            IMStore.fail(callback, IMStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMFriendInfo> out = new ArrayList<>();
        synchronized (IMStore.LOCK) {
            for (String id : IMStore.blacklist(self)) out.add(new V2TIMFriendInfo(id));
        }
        IMStore.ok(callback, out);
    }

    private void change(List<String> userIDList, boolean add,
                        V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        String self = owner.getLoginUser();
        if (self == null) {
            IMStore.fail(callback, IMStore.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        synchronized (IMStore.LOCK) {
            for (String id : userIDList) {
                if (id == null || id.isEmpty()) {
                    results.add(new V2TIMFriendOperationResult(id, IMStore.ERR_INVALID_PARAMETERS, "empty userID"));
                    continue;
                }
                if (add) IMStore.blacklist(self).add(id); else IMStore.blacklist(self).remove(id);
                results.add(new V2TIMFriendOperationResult(id, 0, ""));
            }
        }
        IMStore.ok(callback, results);
    }
}
