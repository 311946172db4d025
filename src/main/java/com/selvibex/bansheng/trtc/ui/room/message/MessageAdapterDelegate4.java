/*
 * Renders a room public-screen line saying that a user has come in, for items of type
 * TYPE_ROOM_ENTER_ROOM. The delegation adapter calls isForViewType to find the delegate that owns
 * an item, then onCreateViewHolder to inflate a row and onBindViewHolder to fill it. Binding
 * builds a spanned string from the user's nickname, which can be tapped, followed by a fixed
 * suffix. It then sets the view's text color from the item's noble_lxrys value and sets the row
 * background. Taps on the nickname go to the RoomDetailActivity passed in at construction.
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

import com.blankj.utilcode.util.StringUtils;
import com.selvibex.bansheng.R;
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity;
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity;
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity;
import com.kevin.delegationadapter.AdapterDelegate;

/**
 * rtc房间-公屏-用户进入
 */
public class MessageAdapterDelegate4 extends AdapterDelegate<MsgEntity, MessageAdapterDelegate4.ViewHolder> {
    private static String TAG = "orange";
    /**
     * Receives nickname taps. It is set once in the constructor and kept for the lifetime of the
     * delegate.
     */
    private RoomDetailActivity mActivity;

    public MessageAdapterDelegate4(RoomDetailActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean isForViewType(MsgEntity item, int position) {
        // Claims only items whose type code equals this constant.
        return item.getType() == BaseEntity.TYPE_ROOM_ENTER_ROOM;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself. The layout must
        // contain the tv_content and ll1 ids that the holder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_delegate4, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, MsgEntity item) {
        Context mContext = holder.itemView.getContext();
        // Starts from an empty string, so the final text is only the two units appended below.
        SimplifySpanBuild simplifySpanBuild1 = new SimplifySpanBuild("");
        // The anonymous listener captures the item from this bind. A recycled holder therefore
        // reports the item it currently shows, not an earlier one.
        SpecialClickableUnit clickableUnit = new SpecialClickableUnit(holder.tv_content, new OnClickableSpanListener() {
            @Override
            public void onClick(TextView tv, CustomClickableSpan span) {
                mActivity.onDelegationAdapterItemClick(item);
            }
        });
        // Only the nickname unit is clickable. It has its own text color, a separate color while
        // pressed, and a transparent background while pressed.
        simplifySpanBuild1.append(new SpecialTextUnit(item.getNickname()).setClickableUnit(clickableUnit.setPressTextColor(mContext.getResources().getColor(R.color.color_994dbaad)).setPressBgColor(mContext.getResources().getColor(R.color.transparent))).setTextColor(mContext.getResources().getColor(R.color.color_4dbaad)));
        simplifySpanBuild1.append(new SpecialTextUnit(" 来了").setTextColor(Color.WHITE));
        holder.tv_content.setText(simplifySpanBuild1.build());

        // 颜色名或 # 开头的色值决定文字颜色，其余情况为白色
        if (StringUtils.isEmpty(item.getNoble_lxrys()))
            holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        else {
            // Matching is exact and case-sensitive. For example, "blue" selects
            // R.color.color_blue, but "Blue" goes to default and, since it has no '#', ends up
            // white.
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
                    // Any value that contains '#' anywhere is passed to Color.parseColor. A value
                    // such as "x#12" passes this check but the parser rejects it, and the catch
                    // turns that into white instead of a crash.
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

        // The background drawable is set again on every bind, so the row looks the same whatever
        // holder is reused.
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
