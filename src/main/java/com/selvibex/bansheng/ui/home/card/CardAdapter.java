/*
 * Backs a swipe-stack AdapterView with a list of voice cards and plays each card's voice through
 * one MediaPlayer supplied by the screen. getView binds a card and routes its play button to
 * togglePlay. It routes its close, heart and reply views to a single child-click listener that
 * reports the bound position. playingBean and playingButton record which card owns the shared
 * player. togglePlay, the player callbacks and remove keep those two fields in step, so at most
 * one card shows the pause icon.
 */
package com.selvibex.bansheng.ui.home.card;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvibex.bansheng.R;
import com.selvibex.bansheng.util.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/** The voice cards of the swipe stack in CardActivity: avatar, name, voice type, a play button for the voice, and like / pass / reply. */
public class CardAdapter extends BaseAdapter {
    /**
     * Backing list that getCount and getItem read; positions are indices into it.
     */
    ArrayList<CardBean> objs = new ArrayList<>();
    Context mContext;
    /**
     * The shared player belongs to the screen. This adapter only stops, resets, loads and starts
     * it, and never releases it.
     */
    MediaPlayer player;
    /** The card whose voice the player is playing, and that card's play button. */
    private CardBean playingBean;
    private ImageView playingButton;

    public CardAdapter(Context mContext, MediaPlayer player) {
        this.mContext = mContext;
        this.player = player;
    }

    /**
     * notifyDataSetChanged runs only when the list was empty before the add. For example, 0 cards
     * plus 5 notifies, but 3 cards plus 5 becomes 8 cards with no notify, and the view picks them
     * up on its next refresh.
     */
    public void addAll(Collection<CardBean> collection) {
        if (isEmpty()) {
            objs.addAll(collection);
            notifyDataSetChanged();
        } else {
            objs.addAll(collection);
        }
    }

    public void clear() {
        objs.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return objs.isEmpty();
    }

    /**
     * Out-of-range positions are ignored. Removing the card that owns the player clears
     * playingBean and playingButton, so the completion callback no longer touches that card's
     * button. The player itself is not stopped here.
     */
    public void remove(int pos) {
        if (pos < 0 || pos >= objs.size()) {
            return;
        } else {
            // Compared by reference, since CardBean does not override equals.
            if (objs.get(pos) == playingBean) {
                playingBean = null;
                playingButton = null;
            }
            objs.remove(pos);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return objs.size();
    }

    @Override
    public CardBean getItem(int position) {
        // Null only for an empty list. An out-of-range position on a non-empty list throws from
        // ArrayList.get.
        if (objs == null || objs.size() == 0) return null;
        return objs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after a remove every later card's id shifts down by one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CardBean data = getItem(position);
        final ViewHolder holder;
        // View recycling: a new row is inflated and its views cached in a ViewHolder tag, while a
        // recycled row reuses its holder. Every view below must therefore be fully rebound for the
        // current card.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.iv_avatar = convertView.findViewById(R.id.iv_avatar);
            holder.tv_nickname = convertView.findViewById(R.id.tv_nickname);
            holder.tv_type_name = convertView.findViewById(R.id.tv_type_name);
            holder.iv_play = convertView.findViewById(R.id.iv_play);
            holder.tv_voice_time = convertView.findViewById(R.id.tv_voice_time);
            holder.iv_close = convertView.findViewById(R.id.iv_close);
            holder.iv_heart = convertView.findViewById(R.id.iv_heart);
            holder.tv_reply = convertView.findViewById(R.id.tv_reply);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoader.loadHead(mContext, holder.iv_avatar, data.getAvatar());
        holder.tv_nickname.setText(data.getNickname());
        holder.tv_type_name.setText(data.getType_name());
        holder.tv_voice_time.setText(data.getVoice_time());
        // Recomputed on every bind, so a recycled row shows pause only for the owning card and
        // only while sound is actually playing. Between prepareAsync and onPrepared, isPlaying is
        // false, so the play icon still shows.
        boolean playing = data == playingBean && player != null && player.isPlaying();
        holder.iv_play.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // The listener is replaced on each bind so a recycled row acts for its current card, not
        // the one it showed before.
        holder.iv_play.setOnClickListener(v -> togglePlay(data, holder.iv_play));

        // One listener serves three views. The receiver gets the clicked view and the position
        // captured at bind time, and must tell the three views apart itself.
        View.OnClickListener childClick = v -> {
            if (mOnItemChildClickListener != null) {
                mOnItemChildClickListener.onItemChildClick(CardAdapter.this, v, position);
            }
        };
        holder.iv_close.setOnClickListener(childClick);
        holder.iv_heart.setOnClickListener(childClick);
        holder.tv_reply.setOnClickListener(childClick);
        return convertView;
    }

    /** Plays the card's voice with the screen's player, or stops it when this card is already playing. */
    private void togglePlay(CardBean bean, ImageView button) {
        // Without a player from the screen, play taps do nothing.
        if (player == null) return;
        // Read before any state changes; it is true only when this card owns the player and sound
        // is playing. For example, with card A playing, tapping A stops and returns, while tapping
        // B stops A and loads B.
        boolean wasThis = bean == playingBean && player.isPlaying();
        // The previous button goes back to play and ownership is cleared on every path. This keeps
        // a single owner.
        if (playingButton != null) playingButton.setImageResource(android.R.drawable.ic_media_play);
        playingBean = null;
        playingButton = null;
        try {
            // Only a playing player is stopped. reset below returns any other state to idle
            // anyway.
            if (player.isPlaying()) player.stop();
            // Stopping the same card, or tapping a card with no voice, ends here with nothing
            // owning the player.
            if (wasThis || bean.getVoice() == null || bean.getVoice().isEmpty()) return;
            // reset puts the player back in idle so setDataSource is allowed, whatever state the
            // last voice left it in.
            player.reset();
            player.setDataSource(ImageLoader.getUrl(bean.getVoice()));
            // Ownership is set before prepareAsync because both callbacks read playingButton. If
            // remove or another tap clears it first, the callbacks skip the icon.
            playingBean = bean;
            playingButton = button;
            // The listeners are set on each play because the player is shared. They read the
            // current fields rather than capturing a card, so a later togglePlay redirects them.
            player.setOnPreparedListener(mp -> {
                mp.start();
                if (playingButton != null) playingButton.setImageResource(android.R.drawable.ic_media_pause);
            });
            player.setOnCompletionListener(mp -> {
                if (playingButton != null) playingButton.setImageResource(android.R.drawable.ic_media_play);
                playingBean = null;
                playingButton = null;
            });
            // Preparation runs off the caller, and playback only begins in onPrepared. If another
            // tap resets the player first, this preparation is abandoned.
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("CardAdapter", "cannot play " + bean.getVoice(), e);
            playingBean = null;
            playingButton = null;
        }
    }

    /**
     * Cached child views of one row, kept as the row's tag so findViewById runs once per inflated
     * view.
     */
    private static class ViewHolder {
        ImageView iv_avatar;
        TextView tv_nickname;
        TextView tv_type_name;
        ImageView iv_play;
        TextView tv_voice_time;
        ImageView iv_close;
        ImageView iv_heart;
        TextView tv_reply;
    }

    /**
     * Callback for taps on close, heart and reply. adapter is this adapter and pos is the position
     * captured at bind time.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseAdapter adapter, View view, int pos);
    }

    private OnItemChildClickListener mOnItemChildClickListener;

    public OnItemChildClickListener getmOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void setmOnItemChildClickListener(OnItemChildClickListener mOnItemChildClickListener) {
        this.mOnItemChildClickListener = mOnItemChildClickListener;
    }

    /** One voice card of the card swipe list (an item of getUserVoiceList). */
    public static class CardBean implements Serializable {
        private String user_id;
        private String avatar;
        private String nickname;
        private String type_name;
        /**
         * The voice path goes through ImageLoader.getUrl before playback. When it is null or
         * empty, a tap only stops whatever was playing.
         */
        private String voice;
        /**
         * Shown as text only; it does not control playback length.
         */
        private String voice_time;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public String getVoice_time() {
            return voice_time;
        }

        public void setVoice_time(String voice_time) {
            this.voice_time = voice_time;
        }
    }
}
