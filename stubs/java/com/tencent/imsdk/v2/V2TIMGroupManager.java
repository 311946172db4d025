/* Stand-in for the Tencent IM SDK: group attributes (key/value pairs kept on the IM "server" for each group; a change
   reaches every member's V2TIMGroupListener, the changer's too, before the changer's callback) and the members' profiles. One per V2TIMManager (the
   user it acts for); callbacks on the main looper. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class V2TIMGroupManager {

    static final Map<String, Map<String, String>> attributes = new HashMap<>();

    private final V2TIMManager owner;

    V2TIMGroupManager(V2TIMManager owner) {
        this.owner = owner;
    }

    /** Sets the given attributes of the group (others stay); the caller must be a member. */
    public void setGroupAttributes(final String groupID, Map<String, String> attributeMap, V2TIMCallback callback) {
        final Map<String, String> now;
        final List<String> members;
        synchronized (IMStore.LOCK) {
            Set<String> in = IMStore.groups.get(groupID);
            if (in == null) {
                IMStore.fail(callback, IMStore.ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return;
            }
            if (owner.getLoginUser() == null || !in.contains(owner.getLoginUser())) {
                IMStore.fail(callback, IMStore.ERR_NOT_GROUP_MEMBER, "not a member of group " + groupID);
                return;
            }
            Map<String, String> kept = attributes.get(groupID);
            if (kept == null) attributes.put(groupID, kept = new LinkedHashMap<>());
            kept.putAll(attributeMap);
            now = new LinkedHashMap<>(kept);
            members = new ArrayList<>(in);
        }
        for (String u : members) {
            for (V2TIMManager m : IMStore.managersOf(u)) m.groupEvent(groupID, null, null, now);
        }
        IMStore.ok(callback);
    }

    /** The group's attributes (all of them when keys is null or empty). */
    public void getGroupAttributes(String groupID, List<String> keys, V2TIMValueCallback<Map<String, String>> callback) {
        Map<String, String> out = new LinkedHashMap<>();
        synchronized (IMStore.LOCK) {
            if (!IMStore.groups.containsKey(groupID)) {
                IMStore.fail(callback, IMStore.ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return;
            }
            Map<String, String> kept = attributes.get(groupID);
            if (kept != null) {
                for (Map.Entry<String, String> e : kept.entrySet()) {
                    if (keys == null || keys.isEmpty() || keys.contains(e.getKey())) out.put(e.getKey(), e.getValue());
                }
            }
        }
        IMStore.ok(callback, out);
    }

    /** The profiles (name, avatar) of the given members of the group. */
    public void getGroupMembersInfo(String groupID, List<String> memberList,
                                    V2TIMValueCallback<List<V2TIMGroupMemberInfo>> callback) {
        List<V2TIMGroupMemberInfo> out = new ArrayList<>();
        synchronized (IMStore.LOCK) {
            Set<String> in = IMStore.groups.get(groupID);
            if (in == null) {
                IMStore.fail(callback, IMStore.ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
                return;
            }
            for (String u : memberList) if (in.contains(u)) out.add(IMStore.profile(u, new V2TIMGroupMemberInfo()));
        }
        IMStore.ok(callback, out);
    }
}
