/*
 * Renders plain text chat messages in a room's message list as one delegate of a delegation
 * adapter. isForViewType claims items of type TYPE_NORMAL, onCreateViewHolder inflates the row and
 * caches its views, and onBindViewHolder fills them from a MsgEntity. That covers the avatar,
 * nickname, level, content, role badge, noble icon, user light, bubble, text color and send-error
 * icon. Avatar taps are forwarded to the owning RoomDetailActivity. Rows are recycled, so every
 * bind sets each optional view's visibility or color on every branch, which stops state leaking
 * from a previous message.
 */
package com.selvibex.bansheng.trtc.ui.room.message;

import android.content.Context;
import android.graphics.Color;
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
import com.selvibex.bansheng.R;
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity;
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity;
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity;
import com.selvibex.bansheng.util.ImageLoader;
import com.kevin.delegationadapter.AdapterDelegate;

public class MessageAdapterDelegate1 extends AdapterDelegate<MsgEntity, MessageAdapterDelegate1.ViewHolder> {

    /**
     * The activity passed in at construction. It is kept for the delegate's lifetime and used only
     * to handle avatar clicks.
     */
    private RoomDetailActivity mActivity;

    public MessageAdapterDelegate1(RoomDetailActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean isForViewType(@NonNull MsgEntity item, int position) {
        // Only type 1 is claimed, so a face message of type 12 returns false here.
        return item.getType() == BaseEntity.TYPE_NORMAL;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // With attachToRoot false, the RecyclerView adds the row itself while the parent's layout
        // params are still applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_delegate1, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, MsgEntity item) {
        Context context = holder.itemView.getContext();
        ImageLoader.loadHead(context, holder.riv, item.getAvatar());
        holder.tv_nickname.setText(item.getNickname());
        holder.tv_level.setText(item.getLevel());
        holder.tv_content.setText(item.getContent());
        // A new listener is set on every bind, so a click always carries the item currently shown
        // in this recycled row rather than one bound earlier.
        holder.riv.setOnClickListener(view -> mActivity.onDelegationAdapterItemClick(item));
        // Roles 1 and 2 get fixed badges. For any other role the anchor badge shows only when
        // is_anchor is 2, and otherwise the badge is hidden, so role 0 with is_anchor 1 shows
        // none.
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
        // Gender 1 gets its own level background. Gender 0 and every other value share the same
        // drawable, so an unknown gender renders like 0.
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
        // StringUtils.isEmpty treats null and the empty string alike, so a missing icon URL hides
        // the view.
        if (StringUtils.isEmpty(item.getNoble_icon_image())) {
            holder.iv_jue.setVisibility(View.GONE);
        } else {
            holder.iv_jue.setVisibility(View.VISIBLE);
            ImageLoader.loadImageNoDefault(context, holder.iv_jue, item.getNoble_icon_image());
        }
        if (StringUtils.isEmpty(item.getUserlight())) {
            holder.iv_userlight.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImageNoDefault(context, holder.iv_userlight, item.getUserlight());
            holder.iv_userlight.setVisibility(View.VISIBLE);
        }
        // With no custom bubble, the default drawable is set explicitly, which replaces any custom
        // background left over from a recycled row.
        if (StringUtils.isEmpty(item.getUserandroidpop())) {
            holder.bubbleLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_r15_44000000_lb_rt_rb));
        } else {
            ImageLoader.setNinePathImage(context, holder.bubbleLayout, item.getUserandroidpop());
        }
        //尊贵等级显示
        if (!StringUtils.isEmpty(item.getNoble_lxrys())) {
            // Eight color names map to app color resources. Any other value is tried as a color
            // string only if it contains '#'. For example, '#FF8800' is parsed by
            // Color.parseColor. '#GG' makes parseColor throw, so white is used. 'purple' has no
            // '#', so it goes straight to white.
            switch (item.getNoble_lxrys()) {
                case "red":
                    holder.tv_content.setTextColor(ContextCompat.getColor(context, R.color.color_red));
                    break;
                case "orange":
                    holder.tv_content.setTextColor(ContextCompat.getColor(context, R.color.color_orange));
                    break;
                case "yellow":
                    holder.tv_content.setTextColor(ContextCompat.getColor(context, R.color.color_yellow));
                    break;
                case "green":
                    holder.tv_content.setTextColor(ContextCompat.getColor(context, R.color.color_green));
                    break;
                case "cyan":
                    holder.tv_content.setTextColor(ContextCompat.getColor(context, R.color.color_cyan));
                    break;
                case "blue":
                    holder.tv_content.setTextColor(ContextCompat.getColor(context, R.color.color_blue));
                    break;
                case "violet":
                    holder.tv_content.setTextColor(ContextCompat.getColor(context, R.color.color_violet));
                    break;
                case "pink":
                    holder.tv_content.setTextColor(ContextCompat.getColor(context, R.color.color_pink));
                    break;
                default:
                    if (item.getNoble_lxrys().contains("#")) {
                        try {
                            holder.tv_content.setTextColor(Color.parseColor(item.getNoble_lxrys()));
                        } catch (Exception e) {
                            holder.tv_content.setTextColor(ContextCompat.getColor(context, R.color.white));
                        }
                    } else {
                        holder.tv_content.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }
                    break;
            }
        } else {
            // With no noble color, the text is still reset to white so a recycled row does not
            // keep the previous sender's color.
            holder.tv_content.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        //消息发送错误提示
        if (item.getStatus() != 0) {
            holder.iv_send_message_error.setVisibility(View.VISIBLE);
        } else {
            holder.iv_send_message_error.setVisibility(View.GONE);
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView riv;
        ImageView iv_jue;
        ImageView iv_userlight;
        TextView tv_nickname;
        TextView tv_role;
        TextView tv_level;
        TextView tv_content;
        LinearLayout bubbleLayout;
        ImageView iv_send_message_error;

        public ViewHolder(View itemView) {
            super(itemView);
            riv = itemView.findViewById(R.id.riv);
            iv_jue = itemView.findViewById(R.id.iv_jue);
            iv_userlight = itemView.findViewById(R.id.iv_userlight);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_role = itemView.findViewById(R.id.tv_role);
            tv_level = itemView.findViewById(R.id.tv_level);
            // tv_content is resolved through the base_library module's R class, so the inflated
            // layout must use that library's id.
            tv_content = itemView.findViewById(com.selvibex.base_library.R.id.tv_content);
            bubbleLayout = itemView.findViewById(R.id.bubbleLayout);
            iv_send_message_error = itemView.findViewById(R.id.iv_send_message_error);
        }
    }

    private static String TAG = "orange";

}
