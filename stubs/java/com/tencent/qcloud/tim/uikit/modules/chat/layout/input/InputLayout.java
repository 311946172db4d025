/* Stand-in for TUIKit: the chat's input bar, a text field and a send button. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class InputLayout extends LinearLayout {

    public interface MessageHandler {
        void sendMessage(String text);
    }

    private final EditText inputText;
    private final Button sendButton;
    private MessageHandler messageHandler;
    private boolean sendFileDisabled;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar has only a text field and a send button, unlike TUIKit's input bar, which also
        // offers voice, emoji and more input actions.
        setOrientation(HORIZONTAL);
        inputText = new EditText(context);
        inputText.setHint("输入消息");
        addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText("发送");
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputText.getText().toString().trim();
                if (text.isEmpty() || messageHandler == null) return;
                messageHandler.sendMessage(text);
                inputText.setText("");
            }
        });
    }

    public void setMessageHandler(MessageHandler handler) {
        this.messageHandler = handler;
    }

    /** There is no file action in this input bar; the setting is kept. */
    public void disableSendFileAction(boolean disable) {
        this.sendFileDisabled = disable;
    }

    public EditText getInputText() {
        return inputText;
    }

    public Button getSendButton() {
        return sendButton;
    }
}
