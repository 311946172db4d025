/* Stand-in for TUIKit: the conversation screen's body (title bar and list) over the IM stand-in: the logged-in user's
   one-to-one conversations, pinned first, then latest first; it refreshes when a text arrives while it is shown. */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationLayout extends FrameLayout {

    /** The names chats were opened with (ChatInfo.chatName), shown for peers whose IM profile has no nickname. */
    private static final Map<String, String> chatNames = new HashMap<>();

    /** Kept by the chat screen for the conversation list. */
    public static void rememberChatName(String userId, String chatName) {
        if (userId != null && chatName != null && !chatName.isEmpty()) chatNames.put(userId, chatName);
    }

    /**
     * The title bar is a plain TextView here, unlike TUIKit, whose getTitleBar gives its own title
     * bar layout.
     */
    private final TextView titleBar;
    private final ConversationListLayout conversationList;

    private final V2TIMSimpleMsgListener msgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
            refresh();
        }
    };

    private final V2TIMCallback refreshAfter = new V2TIMCallback() {
        @Override
        public void onSuccess() {
            refresh();
        }

        @Override
        public void onError(int code, String desc) {
        }
    };

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TextView(context);
        column.addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        conversationList = new ConversationListLayout(context);
        column.addView(conversationList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initDefault() {
        titleBar.setText("会话");
        refresh();
    }

    public TextView getTitleBar() {
        return titleBar;
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }

    /** Re-reads the conversations from IM. */
    public void refresh() {
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        List<ConversationInfo> rows = new ArrayList<>();
                        for (V2TIMConversation c : result.getConversationList()) {
                            ConversationInfo info = new ConversationInfo();
                            info.setId(c.getType() == V2TIMConversation.V2TIM_GROUP ? c.getGroupID() : c.getUserID());
                            info.setConversationId(c.getConversationID());
                            String named = c.getUserID() == null ? null : chatNames.get(c.getUserID());
                            info.setTitle(named != null && c.getUserID().equals(c.getShowName()) ? named : c.getShowName());
                            info.setGroup(c.getType() == V2TIMConversation.V2TIM_GROUP);
                            info.setTop(c.isPinned());
                            info.setUnRead(c.getUnreadCount());
                            info.setLastMessage(c.getLastMessage() == null ? null : MessageInfo.of(c.getLastMessage()));
                            rows.add(info);
                        }
                        conversationList.setConversations(rows);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    /** Deletes the conversation and its messages (position is the row the caller saw). */
    public void deleteConversation(int position, ConversationInfo conversation) {
        V2TIMManager.getConversationManager().deleteConversation(conversation.getConversationId(), refreshAfter);
    }

    /** Toggles whether the conversation is pinned to the top. */
    public void setConversationTop(int position, ConversationInfo conversation) {
        V2TIMManager.getConversationManager().pinConversation(conversation.getConversationId(), !conversation.isTop(),
                refreshAfter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        V2TIMManager.getInstance().addSimpleMsgListener(msgListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        V2TIMManager.getInstance().removeSimpleMsgListener(msgListener);
        super.onDetachedFromWindow();
    }
}
