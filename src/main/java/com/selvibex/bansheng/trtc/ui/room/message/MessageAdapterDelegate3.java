/*
 * Binds room gift chat rows. For each gift message it fills the sender's avatar, nickname, level,
 * role badge, noble and light icons, bubble background and text color. It then builds a span line
 * with clickable recipient names, the gift image, the gift name and the count. The gift image is
 * read from a PNG under Constants.IMAGE_PATH when the file exists; otherwise Glide downloads it,
 * saves it there and appends it once the download finishes. Because that finish comes later, the
 * holder records its bound item, and the callback writes text only if the holder still shows that
 * item.
 */
package com.selvibex.bansheng.trtc.ui.room.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialImageUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvibex.bansheng.R;
import com.selvibex.bansheng.trtc.ui.room.RoomDetailActivity;
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity;
import com.selvibex.bansheng.trtc.ui.room.bean.MsgEntity;
import com.selvibex.bansheng.util.Constants;
import com.selvibex.bansheng.util.ImageLoader;
import com.kevin.delegationadapter.AdapterDelegate;

import java.util.function.Consumer;

/**
 * Delegate for plain gift messages; it inflates the same item_message_delegate1 layout as
 * MessageAdapterDelegate31 but builds a different content line.
 */
public class MessageAdapterDelegate3 extends AdapterDelegate<MsgEntity, MessageAdapterDelegate3.ViewHolder> {
    private static String TAG = "orange";

    /**
     * Receives avatar clicks and recipient-name clicks through onDelegationAdapterItemClick.
     */
    private RoomDetailActivity mActivity;

    public MessageAdapterDelegate3(RoomDetailActivity activity) {
        mActivity = activity;
    }

    /**
     * Claims only items whose type equals BaseEntity.TYPE_ROOM_GIFT, so chest gifts
     * (TYPE_ROOM_CHEST_GIFT) fall to MessageAdapterDelegate31.
     */
    @Override
    public boolean isForViewType(MsgEntity item, int position) {
        return item.getType() == BaseEntity.TYPE_ROOM_GIFT;
    }


    /**
     * attachToRoot is false because the RecyclerView attaches the row itself; the parent is passed
     * only so layout params resolve.
     */
    @NonNull
    @Override
    public MessageAdapterDelegate3.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_delegate1, parent, false);
        return new MessageAdapterDelegate3.ViewHolder(v);
    }

    /**
     * Every view is set on each bind, including hiding optional ones, because holders are reused
     * and would otherwise keep the previous row's badges, icons, background and colors.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull MessageAdapterDelegate3.ViewHolder holder, int position, MsgEntity item) {
        Context mContext = holder.itemView.getContext();
        // Must be set before the Glide request below, whose callback compares against it to detect
        // that the holder was rebound to another message.
        holder.boundItem = item;
        ImageLoader.loadHead(mContext, holder.riv, item.getAvatar());
        holder.tv_nickname.setText(item.getNickname());
        holder.tv_level.setText(item.getLevel());

        // The listener is replaced on each bind so a click reports the item shown now, not one
        // from an earlier bind of this holder.
        holder.riv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onDelegationAdapterItemClick(item);
            }
        });
        // Roles 1 and 2 get their own labels; any other role shows the anchor label only when
        // is_anchor is 2, else the badge is hidden. Example: role 0 with is_anchor 2 shows the
        // anchor label; role 0 with is_anchor 1 hides it.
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
        // Only gender 1 gets the 6cbfff background; 0 and every other value share the ff7d99 one.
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
        // StringUtils.isEmpty treats null and "" alike, so either hides the icon.
        if (StringUtils.isEmpty(item.getNoble_icon_image())) {
            holder.iv_jue.setVisibility(View.GONE);
        } else {
            holder.iv_jue.setVisibility(View.VISIBLE);
            ImageLoader.loadImageNoDefault(mContext, holder.iv_jue, item.getNoble_icon_image());
        }
        if (StringUtils.isEmpty(item.getUserlight())) {
            holder.iv_userlight.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImageNoDefault(mContext, holder.iv_userlight, item.getUserlight());
            holder.iv_userlight.setVisibility(View.VISIBLE);
        }

        // Without a custom bubble URL the row falls back to the default drawable; with one,
        // ImageLoader applies the nine-patch image to ll2.
        if (StringUtils.isEmpty(item.getUserandroidpop())) {
            holder.ll2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_r15_44000000_lb_rt_rb));
        } else {
            ImageLoader.setNinePathImage(mContext, holder.ll2, item.getUserandroidpop());
        }


        // Known color names map to color resources; any other value is parsed as a color only if
        // it contains '#'. Example: "#FF8800" parses to that color, "#XYZ" makes Color.parseColor
        // throw and falls back to white, and "purple" goes straight to white.
        if (!StringUtils.isEmpty(item.getNoble_lxrys())) {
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
        }else {
            holder.tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }

        // The builder starts empty and is captured by the Glide callback, which may append the
        // image, name and count later; the prefix and recipient names are added now.
        SimplifySpanBuild simplifySpan = new SimplifySpanBuild("");
        simplifySpan.append(new SpecialTextUnit("赠送给"));
        // Iterable.forEach needs API 24, so on older devices the recipient names are not appended
        // and the line holds only the prefix, image, name and count.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            item.to_users.forEach(new Consumer<MsgEntity>() {
                @Override
                public void accept(MsgEntity msgEntity) {
                    // Each recipient name gets a trailing space and its own clickable unit that
                    // reports that recipient's MsgEntity, not the sender's.
                    simplifySpan.append(new SpecialTextUnit(msgEntity.getNickname() + " ")
                            .setClickableUnit(new SpecialClickableUnit(holder.tv_content, new OnClickableSpanListener() {
                                        @Override
                                        public void onClick(TextView tv, CustomClickableSpan span) {
                                            mActivity.onDelegationAdapterItemClick(msgEntity);
                                        }
                                    })
                                            .setPressTextColor(mContext.getResources().getColor(R.color.color_994dbaad))
                                            .setPressBgColor(mContext.getResources().getColor(R.color.transparent)))
                            .setTextColor(mContext.getResources().getColor(R.color.color_4dbaad))
                    );
                }
            });
        }

        // For gift name "rose" this is Constants.IMAGE_PATH + "rose.png".
        final String image_url = Constants.IMAGE_PATH + item.getGift_name() + ".png";
        // Names containing a slash or backslash are never used to read or write a file under
        // IMAGE_PATH; they always take the download path.
        final boolean cacheable = isPlainFileName(item.getGift_name());
        // On a cache hit the file is decoded on the calling thread and the whole line is set at
        // once, with a 100x100 image unit.
        if (cacheable && FileUtils.isFileExists(image_url)) {
            Bitmap bitmap = ImageUtils.getBitmap(image_url);
            simplifySpan.append(new SpecialImageUnit(mContext, bitmap, 100, 100).setGravity(2));
            simplifySpan.append(new SpecialTextUnit(item.getGift_name()));
            simplifySpan.append(" ×" + item.getGift_num());
            holder.tv_content.setText(simplifySpan.build());
        } else {
            // On a miss, or for an uncacheable name, the content text is set only once the bitmap
            // arrives.
            Glide.with(mContext)
                    .asBitmap()
                    .load(item.getGift_image())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            //去保存
                            boolean saveSuccess = !cacheable || ImageUtils.save(resource, image_url, Bitmap.CompressFormat.PNG);
                            // For cacheable names the bitmap is first written to image_url, so
                            // later binds hit the cache. The text is set only if that save
                            // succeeded and boundItem is still this exact item by reference, so a
                            // holder rebound during the download is left alone.
                            if (saveSuccess && holder.boundItem == item) {
                                //从缓存加载
                                Bitmap bitmap = cacheable ? ImageUtils.getBitmap(image_url) : resource;
                                // The download path uses an 80x80 unit and gravity 3, unlike the
                                // 100x100, gravity 2 unit of the cache path.
                                simplifySpan.append(new SpecialImageUnit(mContext, bitmap, 80, 80).setGravity(3));
                                simplifySpan.append(new SpecialTextUnit(item.getGift_name()));
                                simplifySpan.append(" ×" + item.getGift_num());
                                holder.tv_content.setText(simplifySpan.build());
                            }
                        }

                        // This target does not draw into any view, so there is nothing to detach
                        // here.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /**
     * True for null, and for names with neither '/' nor '\\'. Examples: "rose" gives true, "a/b"
     * gives false, null gives true.
     */
    private static boolean isPlainFileName(String name) {
        return name == null || (name.indexOf('/') < 0 && name.indexOf('\\') < 0);
    }

    /**
     * Looks up the row's views once when it is inflated, so binds do not call findViewById again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView riv;
        TextView tv_nickname;
        ImageView iv_jue, iv_userlight;
        TextView tv_role;//身份
        TextView tv_level;//等级
        TextView tv_content;//消息内容
        LinearLayout ll2;
        /**
         * Item last bound to this holder; only the Glide callback in onBindViewHolder reads it.
         */
        MsgEntity boundItem;

        public ViewHolder(View itemView) {
            super(itemView);
            riv = itemView.findViewById(R.id.riv);
            iv_jue = itemView.findViewById(R.id.iv_jue);
            iv_userlight = itemView.findViewById(R.id.iv_userlight);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_role = itemView.findViewById(R.id.tv_role);
            tv_level = itemView.findViewById(R.id.tv_level);
            tv_content = itemView.findViewById(R.id.tv_content);
            ll2 = itemView.findViewById(R.id.ll2);
        }
    }
}
