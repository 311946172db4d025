/*
 * Renders the public-screen system notice about a big prize won by smashing eggs, for items of
 * type TYPE_ROOM_BIG_EGG. The item's content is a JSON string that fastjson parses into a
 * BigMessageBean. Its notice info supplies the receiver, sender, gift name and gift color used to
 * build a spanned line. A tap anywhere on the text sends the parsed bean, not the MsgEntity, to
 * the hosting RoomDetailActivity. The row uses the same layout and holder shape as the enter-room
 * line.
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

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.alibaba.fastjson.JSON;
import com.selvibex.bansheng.R;
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity;
import com.selvibex.bansheng.trtc.ui.room.bean.BigMessageBean;
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity;
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity;
import com.kevin.delegationadapter.AdapterDelegate;

/**
 * 公屏-砸蛋大礼物公告
 */
public class MessageAdapterDelegate73 extends AdapterDelegate<MsgEntity, MessageAdapterDelegate73.ViewHolder> {
    private static String TAG = "orange";
    private RoomDetailActivity mActivity;

    public MessageAdapterDelegate73(RoomDetailActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean isForViewType(MsgEntity item, int position) {
        return item.getType() == BaseEntity.TYPE_ROOM_BIG_EGG;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_delegate4, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, MsgEntity item) {
        Context mContext = holder.itemView.getContext();
        try {
            // Bad JSON, a null notice info, or any later exception goes to the outer catch. That
            // ends the bind without any further view changes.
            BigMessageBean bmBean = JSON.parseObject(item.getContent(), BigMessageBean.class);
            holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            //礼物名称的字体色，解析失败时使用默认色
            int textColorInt = Color.parseColor("#CD7F32");
            try {
                // A null or malformed color string makes parseColor throw. The empty catch then
                // keeps the fallback color, and building the line continues.
                textColorInt = Color.parseColor(bmBean.getNotice_info().getGift_rgb_color());
            } catch (Exception e) {
            }

            SimplifySpanBuild simplifySpanBuild1 = new SimplifySpanBuild("");
            simplifySpanBuild1.append(new SpecialTextUnit("系统公告："));
            // The receiver is appended before the sender. The receiver gets its own text unit,
            // while the sender string is appended as plain text.
            simplifySpanBuild1.append(new SpecialTextUnit(bmBean.getNotice_info().getReceiver()));
            simplifySpanBuild1.append(bmBean.getNotice_info().getSender());
            simplifySpanBuild1.append(" 在砸蛋中运气爆棚，获得了 ");
            // Only the gift name gets the color chosen above. The rest of the line relies on the
            // white view color set earlier or on explicit white.
            simplifySpanBuild1.append(new SpecialTextUnit(bmBean.getNotice_info().getGift_name()).setTextColor(textColorInt));
            SpecialClickableUnit clickableUnit = new SpecialClickableUnit(holder.tv_content, new OnClickableSpanListener() {
                @Override
                public void onClick(TextView tv, CustomClickableSpan span) {
                }
            });
            // The closing phrase stays white both normally and while pressed, with a transparent
            // background while pressed.
            simplifySpanBuild1.append(new SpecialTextUnit("，快来围观吧！").setClickableUnit(clickableUnit.setPressTextColor(mContext.getResources().getColor(R.color.white)).setPressBgColor(mContext.getResources().getColor(R.color.transparent))).setTextColor(mContext.getResources().getColor(R.color.white)));
            holder.tv_content.setText(simplifySpanBuild1.build());
            // This listener is set on the whole TextView, not on a span. It captures the bmBean
            // from this bind.
            holder.tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.onDelegationAdapterItemClick(bmBean);
                }
            });
        } catch (Exception e) {

        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        LinearLayout ll1;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(com.selvibex.base_library.R.id.tv_content);
            ll1 = itemView.findViewById(R.id.ll1);
        }
    }
}
