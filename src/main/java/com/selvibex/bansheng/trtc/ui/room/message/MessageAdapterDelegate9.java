/*
 * Shows a room announcement line on the public screen for items of type TYPE_ROOM_GONGGAO, using
 * the item's content as plain text with no spans. The text color comes from the item's noble_lxrys
 * value, through the same color-name or '#' check used for the enter-room line. The row gets the
 * same rounded background on every bind. Unlike the other two delegates, it holds no activity
 * reference and attaches no click handling.
 */
package com.selvibex.bansheng.trtc.ui.room.message;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.selvibex.bansheng.R;
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity;
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity;
import com.kevin.delegationadapter.AdapterDelegate;

/**
 * rtc房间-公屏-显示消息内容
 */
public class MessageAdapterDelegate9 extends AdapterDelegate<MsgEntity, MessageAdapterDelegate9.ViewHolder> {
    private static String TAG = "orange";

    /**
     * Takes no arguments because the delegate keeps no per-instance state.
     */
    public MessageAdapterDelegate9() {
    }

    @Override
    public boolean isForViewType(MsgEntity item, int position) {
        // Claims only items whose type code equals the announcement constant.
        return item.getType() == BaseEntity.TYPE_ROOM_GONGGAO;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Reuses the enter-room row layout, so the holder looks up the same tv_content and ll1
        // ids.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_delegate4, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, MsgEntity item) {
        Context mContext = holder.itemView.getContext();

        // The content is shown exactly as stored, with no parsing or formatting.
        holder.tv_content.setText(item.getContent());

        // 颜色名或 # 开头的色值决定文字颜色，其余情况为白色
        if (StringUtils.isEmpty(item.getNoble_lxrys()))
            holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        else {
            // Names are matched exactly and case-sensitively. "pink" selects R.color.color_pink,
            // while "PINK" or an unknown name such as "gold" goes to default and, having no '#',
            // becomes white.
            switch (item.getNoble_lxrys()) {
                case "red":
                    holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.color_red));
                    break;
                case "orange":
                    holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.color_orange));
                    break;
                case "yellow":
                    holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.color_yellow));
                    break;
                case "green":
                    holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.color_green));
                    break;
                case "cyan":
                    holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.color_cyan));
                    break;
                case "blue":
                    holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue));
                    break;
                case "violet":
                    holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.color_violet));
                    break;
                case "pink":
                    holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.color_pink));
                    break;
                default:
                    // The '#' check uses contains rather than a prefix test. A value like "x#12"
                    // reaches parseColor, which throws, and the catch sets white.
                    if (item.getNoble_lxrys().contains("#")) {
                        try {
                            holder.tv_content.setTextColor(Color.parseColor(item.getNoble_lxrys()));
                        } catch (Exception e) {
                            holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        }
                    } else {
                        holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    }
                    break;
            }
        }

        // Set on every bind so that a reused holder always shows this background.
        holder.ll1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_r15_44000000_lb_rt_rb));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        LinearLayout ll1;

        public ViewHolder(View itemView) {
            super(itemView);
            // The text view id comes from the base library's R class, while the container id comes
            // from the app's own R class.
            tv_content = itemView.findViewById(com.selvibex.base_library.R.id.tv_content);
            ll1 = itemView.findViewById(R.id.ll1);
        }
    }
}
