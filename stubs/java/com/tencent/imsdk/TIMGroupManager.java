/* Stand-in for the Tencent IM SDK's v1 API: group settings. It keeps each group's custom fields (the room info) in
   this process; getGroupInfo reads them back. Needs a logged-in user (V2TIM stand-in); callbacks on the main looper. */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupManager {

    private static final TIMGroupManager instance = new TIMGroupManager();

    private final Map<String, Map<String, byte[]>> customInfo = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public static class ModifyGroupInfoParam {
        private final String groupId;
        private Map<String, byte[]> customInfo;

        public ModifyGroupInfoParam(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupId() {
            return groupId;
        }

        public Map<String, byte[]> getCustomInfo() {
            return customInfo;
        }

        public void setCustomInfo(Map<String, byte[]> customInfo) {
            this.customInfo = customInfo;
        }
    }

    /** Sets the given custom fields of the group (other fields stay). */
    public void modifyGroupInfo(ModifyGroupInfoParam param, final TIMCallBack callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onError(6014, "not logged in");
                }
            });
            return;
        }
        synchronized (customInfo) {
            // Unlike the real SDK, which checks with the server that the group exists, this stub
            // accepts any group ID and keeps the fields only in this process.
            Map<String, byte[]> kept = customInfo.get(param.getGroupId());
            if (kept == null) customInfo.put(param.getGroupId(), kept = new LinkedHashMap<>());
            if (param.getCustomInfo() != null) kept.putAll(param.getCustomInfo());
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess();
            }
        });
    }

    /**
     * Only the custom fields kept here come back; the real SDK reads each group's full profile
     * from the server.
     */
    public void getGroupInfo(List<String> groupIds, final TIMValueCallBack<List<TIMGroupDetailInfoResult>> callback) {
        final List<TIMGroupDetailInfoResult> out = new ArrayList<>();
        synchronized (customInfo) {
            for (String id : groupIds) {
                Map<String, byte[]> kept = customInfo.get(id);
                out.add(new TIMGroupDetailInfoResult(id, kept == null ? 10010 : 0,
                        kept == null ? new HashMap<String, byte[]>() : new LinkedHashMap<>(kept)));
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(out);
            }
        });
    }

    /** Stand-in only: forgets every group's custom fields (V2TIMManager.reset() calls it). */
    public void reset() {
        synchronized (customInfo) {
            customInfo.clear();
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
