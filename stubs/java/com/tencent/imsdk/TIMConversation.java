/* Stand-in for the Tencent IM SDK's v1 API: a conversation with a user (C2C) or a group. A message's text elements
   are sent as one text message through the V2TIM stand-in, as the logged-in user. */
package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem e = msg.getElement(i);
            if (e instanceof TIMTextElem && ((TIMTextElem) e).getText() != null) text.append(((TIMTextElem) e).getText());
        }
        V2TIMValueCallback<V2TIMMessage> answer = new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage sent) {
                if (callback != null) callback.onSuccess(msg);
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        };
        if (type == TIMConversationType.Group) {
            V2TIMManager.getInstance().sendGroupTextMessage(text.toString(), peer, 0, answer);
        } else {
            V2TIMManager.getInstance().sendC2CTextMessage(text.toString(), peer, answer);
        }
    }
}
