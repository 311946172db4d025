/* Stand-in for the Tencent IM SDK: a message as one user holds it (the sender and each receiver have their own copy). */
package com.tencent.imsdk.v2;

public class V2TIMMessage {

    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_PRIORITY_DEFAULT = 0;

    final String msgID;
    final long seq;
    final long timestamp;
    final String sender;
    final String nickName;
    final String faceUrl;
    final String userID;
    final String groupID;
    final boolean self;
    final V2TIMTextElem textElem;
    final V2TIMCustomElem customElem;

    V2TIMMessage(String msgID, long seq, long timestamp, V2TIMUserInfo from, String userID, String groupID,
                 boolean self, String text, byte[] data) {
        this.msgID = msgID;
        this.seq = seq;
        this.timestamp = timestamp;
        this.sender = from.userID;
        this.nickName = from.nickName;
        this.faceUrl = from.faceUrl;
        this.userID = userID;
        this.groupID = groupID;
        this.self = self;
        this.textElem = text == null ? null : new V2TIMTextElem(text);
        this.customElem = data == null ? null : new V2TIMCustomElem(data);
    }

    public String getMsgID() {
        return msgID;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** For a one-to-one message, the other party; null for a group message. */
    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public boolean isSelf() {
        return self;
    }

    /**
     * The stub only has text and custom elements, so any message without text reports CUSTOM,
     * while the IM SDK also has image, sound, file and other element types.
     */
    public int getElemType() {
        return textElem != null ? V2TIM_ELEM_TYPE_TEXT : V2TIM_ELEM_TYPE_CUSTOM;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }
}
