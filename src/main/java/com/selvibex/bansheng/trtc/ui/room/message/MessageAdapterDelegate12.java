/*
 * Renders face messages as a delegate of a delegation adapter, claiming items of type
 * TYPE_NORMAL_FACE. It binds the avatar, nickname, level, role badge, noble icon and bubble with
 * the same rules as the plain text delegate. It shows the message content as an animated GIF
 * loaded by Glide instead of as text. It has no text color, user light or send-error handling.
 */
package com.selvibex.bansheng.trtc.ui.room.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.selvibex.bansheng.R;
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity;
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity;
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity;
import com.selvibex.bansheng.util.ImageLoader;
import com.kevin.delegationadapter.AdapterDelegate;

public class MessageAdapterDelegate12 extends AdapterDelegate<MsgEntity, MessageAdapterDelegate12.ViewHolder> {

    private RoomDetailActivity mActivity;

    public MessageAdapterDelegate12(RoomDetailActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean isForViewType(@NonNull MsgEntity item, int position) {
        // Only type 12 is claimed, so plain text messages of type 1 return false here.
        return item.getType() == BaseEntity.TYPE_NORMAL_FACE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_delegate12, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, MsgEntity item) {
        Context context = holder.itemView.getContext();
        ImageLoader.loadHead(context, holder.riv, item.getAvatar());
        // The content is used as the image source rather than as displayed text. asGif makes Glide
        // decode it as a GIF, so a non-GIF source fails to load. Glide.with on the row's context
        // ties the request to that context's lifecycle. into() on a reused ImageView cancels the
        // request that view held before.
        Glide.with(holder.itemView.getContext()).asGif().load(item.getContent()).into(holder.iv_emoji);
        holder.tv_nickname.setText(item.getNickname());
        holder.tv_level.setText(item.getLevel());
        holder.riv.setOnClickListener(view -> mActivity.onDelegationAdapterItemClick(item));
        // Same role rule as the text delegate: roles 1 and 2 get fixed badges, and any other role
        // shows the anchor badge only when is_anchor is 2.
        switch (item.getRole()) {
            case 1:
                holder.tv_role.setText("房主");
                holder.tv_role.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.tv_role.setText("管理员");
                holder.tv_role.setVisibility(View.VISIBLE);
                break;
            default:
                if (item.getIs_anchor() == 2) {
                    holder.tv_role.setText("主播");
                    holder.tv_role.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_role.setVisibility(View.GONE);
                }
                break;
        }
        // Gender 1 gets a separate level background, while 0 and any other value share one.
        switch (item.getGender()) {
            case 0:
                holder.tv_level.setBackgroundResource(R.drawable.bg_r99_ff7d99);
                break;
            case 1:
                holder.tv_level.setBackgroundResource(R.drawable.bg_r99_6cbfff);
                break;
            default:
                holder.tv_level.setBackgroundResource(R.drawable.bg_r99_ff7d99);
                break;
        }
        // Visibility is set on both branches because the holder may be recycled from a row that
        // showed an icon.
        if (StringUtils.isEmpty(item.getNoble_icon_image())) {
            holder.iv_jue.setVisibility(View.GONE);
        } else {
            holder.iv_jue.setVisibility(View.VISIBLE);
            ImageLoader.loadImageNoDefault(context, holder.iv_jue, item.getNoble_icon_image());
        }
        // The default bubble is set explicitly when there is no custom one, overwriting a custom
        // background left from a recycled row.
        if (StringUtils.isEmpty(item.getUserandroidpop())) {
            holder.bubbleLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_r15_44000000_lb_rt_rb));
        } else {
            ImageLoader.setNinePathImage(context, holder.bubbleLayout, item.getUserandroidpop());
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView riv;
        ImageView iv_jue;
        TextView tv_nickname;
        TextView tv_role;
        TextView tv_level;
        LinearLayout bubbleLayout;
        ImageView iv_emoji;

        public ViewHolder(View itemView) {
            super(itemView);
            riv = itemView.findViewById(R.id.riv);
            iv_jue = itemView.findViewById(R.id.iv_jue);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_role = itemView.findViewById(R.id.tv_role);
            tv_level = itemView.findViewById(R.id.tv_level);
            bubbleLayout = itemView.findViewById(R.id.bubbleLayout);
            iv_emoji = itemView.findViewById(R.id.iv_emoji);
        }
    }

    private static String TAG = "orange";

}
