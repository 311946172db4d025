/* Stand-in for TUIKit: the chat screen's body (title bar, message list, input bar) over the IM stand-in. It shows the
   logged-in user's messages with the chat's peer, sends what is typed, and reloads when that peer's text arrives. */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatLayout extends FrameLayout {

    private static final int TYPE_GROUP = 2;

    private final TextView titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatInfo chatInfo;

    private final V2TIMSimpleMsgListener msgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
            if (chatInfo != null && chatInfo.getType() != TYPE_GROUP && sender != null
                    && sender.getUserID().equals(chatInfo.getId())) loadMessages();
        }
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TextView(context);
        column.addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageLayout(context);
        column.addView(messageLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(context);
        column.addView(inputLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Wires the input bar to sending. */
    public void initDefault() {
        inputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(String text) {
                send(text);
            }
        });
    }

    public void setChatInfo(ChatInfo info) {
        this.chatInfo = info;
        if (info.getType() != TYPE_GROUP) ConversationLayout.rememberChatName(info.getId(), info.getChatName());
        titleBar.setText(info.getChatName());
        loadMessages();
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    /**
     * A plain TextView holding only the chat name is returned here, whereas TUIKit's getTitleBar
     * returns a TitleBarLayout.
     */
    public TextView getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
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

    private void loadMessages() {
        // Group chats load no history in this stub, and only C2C text from the peer triggers a
        // reload, so a group chat shows just what this view sent; TUIKit's ChatLayout lists group
        // messages as well.
        if (chatInfo == null || chatInfo.getType() == TYPE_GROUP) return;
        final String peer = chatInfo.getId();
        // The whole C2C history is fetched in one call here, while TUIKit's chat list loads it
        // page by page as the user scrolls.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, Integer.MAX_VALUE, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> newestFirst) {
                        List<MessageInfo> rows = new ArrayList<>();
                        for (int i = newestFirst.size() - 1; i >= 0; i--) rows.add(MessageInfo.of(newestFirst.get(i)));
                        messageLayout.setMessages(rows);
                        V2TIMManager.getMessageManager().markC2CMessageAsRead(peer, null);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    private void send(String text) {
        if (chatInfo == null) return;
        V2TIMValueCallback<V2TIMMessage> answer = new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage msg) {
                messageLayout.addMessage(MessageInfo.of(msg));
            }

            @Override
            public void onError(int code, String desc) {
                Toast.makeText(getContext(), "发送失败：" + desc, Toast.LENGTH_SHORT).show();
            }
        };
        if (chatInfo.getType() == TYPE_GROUP) {
            V2TIMManager.getInstance().sendGroupTextMessage(text, chatInfo.getId(), V2TIMMessage.V2TIM_PRIORITY_DEFAULT, answer);
        } else {
            V2TIMManager.getInstance().sendC2CTextMessage(text, chatInfo.getId(), answer);
        }
    }
}
