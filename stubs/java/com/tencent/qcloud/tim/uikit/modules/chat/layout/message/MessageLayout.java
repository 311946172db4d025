/* Stand-in for TUIKit: the chat's message list. Like TUIKit's, its adapter has a header row at position 0, so the
   message at index i sits at adapter position i + 1. Each row shows the sender and the text. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private final List<MessageInfo> messages = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int avatarRadius;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MessageAdapter());
    }

    public void setAvatarRadius(int radius) {
        this.avatarRadius = radius;
        getAdapter().notifyDataSetChanged();
    }

    public int getAvatarRadius() {
        return avatarRadius;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public List<MessageInfo> getMessages() {
        return new ArrayList<>(messages);
    }

    public void setMessages(List<MessageInfo> list) {
        messages.clear();
        messages.addAll(list);
        getAdapter().notifyDataSetChanged();
        scrollToPosition(messages.size());
    }

    public void addMessage(MessageInfo info) {
        messages.add(info);
        getAdapter().notifyItemInserted(messages.size());
        scrollToPosition(messages.size());
    }

    /** A pop-up menu for the message at index (copy its text), shown over view. */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        if (messageInfo == null || view == null) return;
        // Only a copy action is offered here, unlike TUIKit, whose message menu also has other
        // actions such as delete.
        List<PopMenuAction> actions = new ArrayList<>();
        PopMenuAction copy = new PopMenuAction();
        copy.setActionName("复制");
        copy.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(((MessageInfo) data).getExtra())));
            }
        });
        actions.add(copy);
        final ListView list = new ListView(getContext());
        final PopDialogAdapter adapter = new PopDialogAdapter();
        list.setAdapter(adapter);
        adapter.setDataSource(actions);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        final PopupWindow popup = PopWindowUtil.popupWindow(list, view, at[0], at[1]);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                adapter.getItem(position).getActionClickListener().onActionClick(index, messageInfo);
                popup.dismiss();
            }
        });
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private class MessageAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return messages.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View header = new View(parent.getContext());
                header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
                return new ViewHolder(header) {
                };
            }
            return new MessageHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position > 0) ((MessageHolder) holder).bind(messages.get(position - 1));
        }
    }

    private class MessageHolder extends ViewHolder {
        final LinearLayout row;
        final ImageView avatar;
        final TextView name;
        final TextView text;

        MessageHolder(Context context) {
            super(new LinearLayout(context));
            row = (LinearLayout) itemView;
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(dp(12), dp(6), dp(12), dp(6));
            avatar = new ImageView(context);
            row.addView(avatar, new LinearLayout.LayoutParams(dp(40), dp(40)));
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setPadding(dp(8), 0, dp(8), 0);
            name = new TextView(context);
            text = new TextView(context);
            body.addView(name);
            body.addView(text);
            row.addView(body);
            avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = getAdapterPosition();
                    if (onItemClickListener != null && p > 0) onItemClickListener.onUserIconClick(v, p, messages.get(p - 1));
                }
            });
            text.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int p = getAdapterPosition();
                    if (onItemClickListener == null || p <= 0) return false;
                    onItemClickListener.onMessageLongClick(v, p, messages.get(p - 1));
                    return true;
                }
            });
        }

        void bind(MessageInfo info) {
            // The avatar is only a grey rounded box, unlike TUIKit, which loads the sender's face
            // image into it.
            GradientDrawable face = new GradientDrawable();
            face.setColor(0xFFCCCCCC);
            face.setCornerRadius(dp(Math.min(avatarRadius, 20)));
            avatar.setBackground(face);
            String nick = info.getTimMessage() == null ? null : info.getTimMessage().getNickName();
            name.setText(nick == null || nick.isEmpty() ? info.getFromUser() : nick);
            text.setText(String.valueOf(info.getExtra()));
            row.setLayoutDirection(info.isSelf() ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
            row.setGravity(Gravity.CENTER_VERTICAL);
        }
    }
}
