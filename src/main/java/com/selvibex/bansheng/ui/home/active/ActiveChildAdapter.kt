/*
 * Binds each ActiveBean to an item_active_child row, filling in avatar, name, content and counts,
 * and wiring taps on the card, avatar, name, comment and share areas to other screens or a dialog.
 * A like tap posts to the server and, on success, changes the bean in place and redraws the list.
 * res_type picks one of three media areas: an image grid that opens a previewer, a video list that
 * opens a player, or an audio block. The audio block plays through a MediaPlayer kept in the
 * container's view tag, so a rebind can release the previous one. The like icon and the gender
 * colours are set last from the bean.
 */
package com.selvibex.bansheng.ui.home.active

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.CustomPicturePreviewActivity
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.trtc.ui.dialog.DialogShare
import com.selvibex.bansheng.ui.home.active.active_detail.ActiveDetailActivity
import com.selvibex.bansheng.ui.mine.my_info.MyInfoActivity
import com.selvibex.bansheng.util.ImageLoader
import com.luck.picture.lib.entity.LocalMedia
import com.opensource.svgaplayer.SVGAImageView
import org.jetbrains.anko.internals.AnkoInternals
import java.io.Serializable

class ActiveChildAdapter constructor(data: List<ActiveBean>) :
    BaseQuickAdapter<ActiveBean, BaseViewHolder>(R.layout.item_active_child, data) {

    /**
     * Runs on every bind, including for recycled rows, so each res_type branch sets all three
     * media views' visibility; a row reused from another item would otherwise keep that item's
     * media area.
     */
    override fun convert(helper: BaseViewHolder?, item: ActiveBean?) {
        ImageLoader.loadHead(mContext, helper?.getView(R.id.iv_head), item?.avatar)
        helper?.setText(R.id.tv_user_name, item?.nickname)
        helper?.setText(com.selvibex.base_library.R.id.tv_content, item?.content)
        helper?.setText(R.id.tv_user_age, item?.level?.toString())
        helper?.setText(R.id.tv_commit, item?.commit)
        helper?.setText(R.id.tv_likes, item?.likes)
        helper?.addOnClickListener(R.id.ll_share)
        helper?.addOnClickListener(R.id.ll_commit)
        helper?.addOnClickListener(R.id.ll_likes)
        helper?.addOnClickListener(R.id.cl_audio_video)

        // Anko copies these pairs into Intent extras, so the bean must be a type Anko accepts as
        // an extra, such as Serializable or Parcelable.
        helper?.setOnClickListener(R.id.iv_item_card) {
            AnkoInternals.internalStartActivity(
                mContext,
                ActiveDetailActivity::class.java,
                arrayOf("bean" to item)
            )
        }

        // 头像 点击
        helper?.setOnClickListener(R.id.iv_head) {
            // Tapping the avatar opens the profile screen for this item's user_id; the user name
            // below does the same.
            AnkoInternals.internalStartActivity(
                mContext,
                MyInfoActivity::class.java,
                arrayOf("user_id" to item?.user_id)
            )
        }
        // 用户名 点击
        helper?.setOnClickListener(R.id.tv_user_name) {
            AnkoInternals.internalStartActivity(
                mContext,
                MyInfoActivity::class.java,
                arrayOf("user_id" to item?.user_id)
            )
        }

        // 分享 点击
        helper?.setOnClickListener(R.id.ll_share, View.OnClickListener {
            // The dialog gets an empty callback, so nothing follows in this adapter after sharing.
            DialogShare(mContext) {

            }.show()
        })
        // 评论 点击
        helper?.setOnClickListener(R.id.ll_commit) {
            AnkoInternals.internalStartActivity(
                mContext,
                ActiveDetailActivity::class.java,
                arrayOf("bean" to item)
            )
        }
        // 点赞 点击
        helper?.setOnClickListener(R.id.ll_likes, View.OnClickListener {
            // Sends the item's id as dynamic_id; the item is only changed after the server answers
            // with success.
            val addLikes = UrlUtils().addLikes
            val map = mapOf("dynamic_id" to item?.id)
            Net.post(mContext, addLikes, map, object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    item?.is_likes = 1
                    try {
                        if (item != null) {
                            // The count is kept as a string, so it is parsed, incremented and
                            // written back: "12" becomes "13", and null becomes "1". A non-numeric
                            // value throws, the catch leaves the count unchanged, but is_likes has
                            // already been set.
                            item?.likes = ((item?.likes?.toInt() ?: 0) + 1).toString()
                        }
                    } catch (e: Exception) {

                    }
                    // Rebinds every row so the like icon and the count below pick up the changed
                    // bean.
                    notifyDataSetChanged()
                }

                // On failure the bean is left as it was, so the icon stays unselected.
                override fun onError(apiException: Throwable?) {
                }
            })
        })
        val rv_item: RecyclerView? = helper?.getView(R.id.rv_item)
        val rv_item_video: RecyclerView? = helper?.getView(R.id.rv_item_video)
        val cl_audio_video: ConstraintLayout? = helper?.getView(R.id.cl_audio_video)
        val sivPlayer: SVGAImageView? = helper?.getView(R.id.siv_player)
        val ivPlayStatus: ImageView? = helper?.getView(R.id.iv_play_status)
        val ivPlayDefault: ImageView? = helper?.getView(R.id.iv_play_default)
        // 0 is text only, 1 images, 2 video, 3 audio; any other value, or a null item, leaves the
        // three media views as they were.
        when (item?.res_type) {
            0 -> {
                rv_item?.visibility = View.GONE
                rv_item_video?.visibility = View.GONE
                cl_audio_video?.visibility = View.GONE
            }
            1 -> {
                rv_item?.visibility = View.VISIBLE
                rv_item_video?.visibility = View.GONE
                cl_audio_video?.visibility = View.GONE
                // A new layout manager and adapter are made on every bind, so a recycled row never
                // shows the previous item's images.
                rv_item?.layoutManager = GridLayoutManager(mContext, 3)

                val childAdapter = ActiveChildImageAdapter(item?.image ?: arrayListOf())
                childAdapter.bindToRecyclerView(rv_item)
                // Every path is wrapped in a LocalMedia so the previewer can page through the
                // whole set, starting at the tapped position.
                childAdapter.setOnItemClickListener { adapter, view, position ->
                    val selectList: MutableList<LocalMedia> = ArrayList()
                    childAdapter.data?.forEachIndexed { index, s ->
                        val localMedia = LocalMedia()
                        localMedia.path = s
                        selectList.add(localMedia)
                    }
                    val intent =
                        Intent(mContext, CustomPicturePreviewActivity::class.java)
                            .putExtra("previewSelectList", selectList as Serializable)
                            .putExtra("position", position)
                    // The cast on the next line needs an Activity context; any other context
                    // throws ClassCastException.
                    mContext.startActivity(intent)
                    (mContext as Activity).overridePendingTransition(R.anim.a5, 0)
                }
            }
            2 -> {
                rv_item?.visibility = View.GONE
                rv_item_video?.visibility = View.VISIBLE
                cl_audio_video?.visibility = View.GONE
                rv_item_video?.layoutManager = LinearLayoutManager(mContext)
                // For video, the same image list is read as video URLs and shown one per row.
                val childAdapter = ActiveChildVideoAdapter(item?.image ?: arrayListOf())
                childAdapter.bindToRecyclerView(rv_item_video)
                childAdapter.setOnItemClickListener { adapter, view, position ->
                    val intent = Intent(mContext, SimplePlayer::class.java)
                        .putExtra("video_url", item?.image?.get(position).toString())
                    mContext.startActivity(intent)
                    (mContext as Activity).overridePendingTransition(R.anim.a5, 0)
                }
            }
            3 -> {
                rv_item?.visibility = View.GONE
                rv_item_video?.visibility = View.GONE
                cl_audio_video?.visibility = View.VISIBLE
                // A fresh player is made per bind, and the one stored on this container by an
                // earlier bind is released first.
                val mPlayer = MediaPlayer()
                (cl_audio_video?.getTag(R.id.cl_audio_video) as? MediaPlayer)?.release()
                cl_audio_video?.setTag(R.id.cl_audio_video, mPlayer)
                // Starting and then pausing at once leaves the animation paused until the prepared
                // listener starts it again.
                sivPlayer?.startAnimation()
                sivPlayer?.pauseAnimation()
                cl_audio_video?.setOnClickListener(View.OnClickListener {
                    // stop leaves the player in the Stopped state, which is why the other branch
                    // calls reset before setting a new source.
                    if (mPlayer.isPlaying) {
                        mPlayer.stop()
                        sivPlayer?.pauseAnimation()
                        ivPlayDefault?.visibility = View.GONE
                        ivPlayStatus?.setImageDrawable(
                            ContextCompat.getDrawable(
                                mContext,
                                R.drawable.ic_perfect_play
                            )
                        )
                    } else {
                        mPlayer.reset();//把各项参数恢复到初始状态
                        //指定音频文件的路径
                        try {
                            // Audio uses only the first entry. A missing entry or a failing
                            // setDataSource is swallowed, the player stays unprepared, and none of
                            // the listeners below fire.
                            mPlayer.setDataSource(item?.image?.get(0))
                            mPlayer.prepareAsync() //为播放做好准备
                        } catch (e: Exception) {
                        }
                        // Setting the listener after prepareAsync still works, because
                        // prepareAsync returns at once and the prepared event is delivered later
                        // on this thread.
                        mPlayer.setOnPreparedListener {
                            it?.start() //让MediaPlayer播放音乐
                            sivPlayer?.startAnimation()
                            ivPlayStatus?.setImageDrawable(
                                ContextCompat.getDrawable(
                                    mContext,
                                    R.drawable.ic_perfect_pause
                                )
                            )
                        }
                        // When playback ends, isPlaying is false, so the next tap takes the reset
                        // path and plays from the start.
                        mPlayer.setOnCompletionListener {
                            sivPlayer?.pauseAnimation()
                            ivPlayStatus?.setImageDrawable(
                                ContextCompat.getDrawable(
                                    mContext,
                                    R.drawable.ic_perfect_play
                                )
                            )
                        }
                    }
                })
            }
        }


        val ivLikes: ImageView? = helper?.getView(R.id.iv_likes)
        when (item?.is_likes) {
            // Only 1 shows the selected icon; 0, null or any other value shows the plain one.
            1 -> ivLikes?.setImageResource(R.mipmap.ic_dynamic_likes_s)
            else -> ivLikes?.setImageResource(R.mipmap.ic_dynamic_likes)
        }

        val tvUserAge: TextView? = helper?.getView(R.id.tv_user_age)
        val clAlMale: ImageView? = helper?.getView(R.id.cl_al_male)

        // 0 and any unknown or null gender get the pink female style, and only 1 gets the blue
        // male style; the age text and the gender icon share the same background.
        when (item?.gender) {
            0 -> {
                tvUserAge?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                clAlMale?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                clAlMale?.setImageResource(R.mipmap.ic_mine_female)
            }
            1 -> {
                tvUserAge?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                clAlMale?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                clAlMale?.setImageResource(R.mipmap.ic_mine_male)
            }
            else -> {
                tvUserAge?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                clAlMale?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                clAlMale?.setImageResource(R.mipmap.ic_mine_female)
            }
        }


    }
}
