/* Stand-in for TUIKit: the conversation list; each row shows the title, the last message and the unread count. */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo conversationInfo);
    }

    private final List<ConversationInfo> conversations = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new ConversationAdapter());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public List<ConversationInfo> getConversations() {
        return new ArrayList<>(conversations);
    }

    public void setConversations(List<ConversationInfo> list) {
        conversations.clear();
        conversations.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private class ConversationAdapter extends Adapter<Holder> {

        @Override
        public int getItemCount() {
            return conversations.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.bind(conversations.get(position));
        }
    }

    private class Holder extends ViewHolder {
        final TextView title;
        final TextView unread;
        final TextView lastMessage;

        Holder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(dp(16), dp(10), dp(16), dp(10));
            LinearLayout top = new LinearLayout(context);
            title = new TextView(context);
            top.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            unread = new TextView(context);
            top.addView(unread);
            row.addView(top);
            lastMessage = new TextView(context);
            row.addView(lastMessage);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = getAdapterPosition();
                    if (onItemClickListener != null && p >= 0) onItemClickListener.onItemClick(v, p, conversations.get(p));
                }
            });
            row.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int p = getAdapterPosition();
                    if (onItemLongClickListener == null || p < 0) return false;
                    onItemLongClickListener.OnItemLongClick(v, p, conversations.get(p));
                    return true;
                }
            });
        }

        /**
         * Rows show no avatar or time, unlike TUIKit's conversation list, which shows both.
         */
        void bind(ConversationInfo info) {
            itemView.setBackgroundColor(info.isTop() ? 0xFFF2F2F2 : 0x00000000);
            title.setText(info.getTitle());
            unread.setText(info.getUnRead() > 0 ? String.valueOf(info.getUnRead()) : "");
            unread.setVisibility(info.getUnRead() > 0 ? VISIBLE : GONE);
            lastMessage.setText(info.getLastMessage() == null ? "" : String.valueOf(info.getLastMessage().getExtra()));
        }
    }
}
