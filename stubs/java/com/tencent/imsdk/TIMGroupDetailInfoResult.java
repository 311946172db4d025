/* Stand-in for the Tencent IM SDK's v1 API: a group's details as read back by getGroupInfo. */
package com.tencent.imsdk;

import java.util.Map;

public class TIMGroupDetailInfoResult {

    private final String groupId;
    private final int resultCode;
    private final Map<String, byte[]> custom;

    TIMGroupDetailInfoResult(String groupId, int resultCode, Map<String, byte[]> custom) {
        this.groupId = groupId;
        this.resultCode = resultCode;
        this.custom = custom;
    }

    public String getGroupId() {
        return groupId;
    }

    /** 0, or 10010 when nothing is known about the group. */
    public int getResultCode() {
        return resultCode;
    }

    /** The group's custom fields, as last set by modifyGroupInfo. */
    public Map<String, byte[]> getCustom() {
        return custom;
    }
}
