/* Stand-in for TUIKit: a message row of the chat, made from an IM message. extra is the text. */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfo {

    private String id;
    private String fromUser;
    private boolean self;
    private long msgTime;
    private Object extra;
    private V2TIMMessage timMessage;

    /** A row for an IM message: its text, or "[自定义消息]" for a custom one. */
    public static MessageInfo of(V2TIMMessage msg) {
        MessageInfo info = new MessageInfo();
        info.id = msg.getMsgID();
        info.fromUser = msg.getSender();
        info.self = msg.isSelf();
        info.msgTime = msg.getTimestamp();
        info.extra = msg.getTextElem() != null ? msg.getTextElem().getText() : "[自定义消息]";
        info.timMessage = msg;
        return info;
    }

    public String getId() {
        return id;
    }

    public String getFromUser() {
        return fromUser;
    }

    public boolean isSelf() {
        return self;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Object getExtra() {
        return extra;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }
}
