/* Stand-in for the Tencent IM SDK's v1 API: entry point; it works on the V2TIM stand-in's logged-in user. */
package com.tencent.imsdk;

public class TIMManager {

    private static final TIMManager instance = new TIMManager();

    public static TIMManager getInstance() {
        return instance;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }
}
