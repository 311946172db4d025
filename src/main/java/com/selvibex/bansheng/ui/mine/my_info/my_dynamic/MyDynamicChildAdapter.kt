/*
 * Binds each dynamic post to its row: text and counts, a delete button shown only when the post's
 * user_id matches MyApplication's user_2 id, like and delete requests through Net.post, and a
 * media area chosen by res_type. Images go into a three-column grid and videos into a vertical
 * list, each with its own child adapter. Audio posts get a new MediaPlayer and an SVGA view, both
 * handed to a click listener class that reaches back through adapterContext. Successful like and
 * delete calls change the list and call notifyDataSetChanged, so convert runs again and redraws
 * icons and counts.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.CustomPicturePreviewActivity
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.trtc.ui.dialog.DialogShare
import com.selvibex.bansheng.ui.home.active.ActiveBean
import com.selvibex.bansheng.ui.home.active.ActiveChildImageAdapter
import com.selvibex.bansheng.ui.home.active.ActiveChildVideoAdapter
import com.selvibex.bansheng.ui.home.active.SimplePlayer
import com.selvibex.bansheng.ui.home.active.active_detail.ActiveDetailActivity
import com.kongzue.dialogx.dialogs.MessageDialog
import com.luck.picture.lib.entity.LocalMedia
import com.opensource.svgaplayer.SVGAImageView

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReference

import org.jetbrains.anko.startActivity

//我的动态
class MyDynamicChildAdapter(data: MutableList<ActiveBean>) :
    BaseQuickAdapter<ActiveBean, BaseViewHolder>(R.layout.item_my_dynamic_child, data) {

    // Lets the play listeners outside this class reach the protected adapter context
    internal val adapterContext: Context
        get() = mContext

    override fun convert(helper: BaseViewHolder?, item: ActiveBean?) {
        helper?.setText(R.id.tv_content, item?.content)
            ?.setText(R.id.tv_forum, item?.commit)
            ?.setText(R.id.tv_browse, item?.likes)
            ?.addOnClickListener(R.id.ll_collect)
            ?.addOnClickListener(R.id.ll_forum)
            ?.addOnClickListener(R.id.ll_browse)
            ?.addOnClickListener(R.id.cl_video)
            ?.addOnClickListener(R.id.tv_del)
        //是自己
        if (MyApplication.getInstance().user_2.userinfo.id == item?.user_id) {
            // The else branch hides the button again, because a recycled row may have shown it for
            // an earlier post.
            helper?.setVisible(R.id.tv_del, true)
        } else {
            helper?.setVisible(R.id.tv_del, false)
        }

        //点击跳转详情
        helper?.setOnClickListener(R.id.ll_dynamic_content) {
            // Passes the whole bean with from=2; the comment row below opens the same screen the
            // same way.
            mContext.startActivity<ActiveDetailActivity>("bean" to item, "from" to 2)
        }
        //分享item
        helper?.setOnClickListener(R.id.ll_collect) {
            DialogShare(mContext, {

            }).show()
        }
        //评论item
        helper?.setOnClickListener(R.id.ll_forum) {
            mContext.startActivity<ActiveDetailActivity>("bean" to item, "from" to 2)
        }

        //点赞
        helper?.setOnClickListener(R.id.ll_browse) {
            Net.post(
                mContext,
                UrlUtils().addLikes,
                mapOf("dynamic_id" to item?.id),
                object : Net.Callback(mContext, true) {
                    override fun onSuccess(data: Any?) {
                        // Marks the post as liked locally, with no refetch. The count string is
                        // parsed and bumped, so "12" becomes "13" and a null count becomes "1". A
                        // non-numeric count stays as it is, because the parse exception is
                        // ignored, while is_likes is still set.
                        item?.is_likes = 1
                        try {
                            item?.likes = ((item?.likes?.toInt() ?: 0) + 1).toString()
                        } catch (e: Exception) {

                        }
                        // Rebinds every row, so convert redraws the like icon from is_likes and
                        // shows the new count.
                        notifyDataSetChanged()
                    }

                    override fun onError(t: Throwable?) {

                    }

                })

        }

        //删除item
        helper?.setOnClickListener(R.id.tv_del) {
            // Deletion takes two steps: DialogDynamicMore's callback opens a MessageDialog, and
            // only its OK button sends the post id to delDynamic.
            val dialog = DialogDynamicMore(mContext) {
                MessageDialog.show(
                    "确定删除动态吗？",
                    " ",
                    "确定",
                    "取消"
                ).setOkButton { _, _ ->
                    Net.post(mContext, UrlUtils().delDynamic, mapOf("id" to item?.id), object : Net.Callback(mContext, true) {
                        override fun onSuccess(data: Any?) {
                            // The position is read from the holder when the response arrives, not
                            // when the row was bound.
                            remove(helper?.adapterPosition!!)
                            notifyDataSetChanged()
                        }

                        override fun onError(t: Throwable?) {

                        }

                    })
                    // Returning false lets DialogX close the confirmation dialog after OK is
                    // pressed.
                    false
                }
            }
            dialog.show()
        }

        val rvPhoto = helper?.getView<RecyclerView>(R.id.rv_photo_active)
        val rvVideo = helper?.getView<RecyclerView>(R.id.rv_video_active)
        val clVideoParent = helper?.getView<ConstraintLayout>(R.id.cl_video)
        // These views are wrapped in AtomicReference holders and passed to the audio click
        // listener, which reads them through get().
        val ivPlayer = AtomicReference<SVGAImageView?>(helper?.getView<SVGAImageView>(R.id.siv_player_play))
        val ivFirst = AtomicReference<ImageView?>(helper?.getView<ImageView>(R.id.iv_dynamic_first))
        val ivSecond = AtomicReference<ImageView?>(helper?.getView<ImageView>(R.id.iv_dynamic_second))
        // Each known res_type makes one media container visible. Any other value leaves all three
        // as the row's previous binding set them.
        when (item?.res_type) {
            1 -> { //图片
                rvPhoto?.visibility = View.VISIBLE
                rvVideo?.visibility = View.GONE
                clVideoParent?.visibility = View.GONE
                // A new layout manager and child adapter are attached on every bind, replacing
                // those left on the recycled row.
                rvPhoto?.layoutManager = GridLayoutManager(mContext, 3)
                val data = item?.image ?: mutableListOf()
                val photoAdapter = ActiveChildImageAdapter(data)
                photoAdapter.bindToRecyclerView(rvPhoto)
                photoAdapter.setOnItemClickListener { adapter, view, position ->
                    val selectList: MutableList<LocalMedia> = mutableListOf<LocalMedia>()
                    // Every image path is wrapped in LocalMedia, not just the tapped one, so the
                    // preview can page through all of them. For example, tapping the third of five
                    // opens at index 2.
                    photoAdapter.data.forEach {
                        val localMedia = LocalMedia()
                        localMedia.path = it
                        selectList.add(localMedia)
                    }
                    val intent = Intent(mContext, CustomPicturePreviewActivity::class.java)
                    intent.putExtra("previewSelectList", selectList as Serializable)
                    intent.putExtra("position", position)
                    mContext.startActivity(intent)
                    (mContext as Activity).overridePendingTransition(R.anim.a5, 0)
                }
            }
            2 -> { //视频
                rvPhoto?.visibility = View.GONE
                rvVideo?.visibility = View.VISIBLE
                clVideoParent?.visibility = View.GONE
                rvVideo?.layoutManager = LinearLayoutManager(mContext)
                // Video URLs come from the same image list, and the click handler indexes that
                // list by the tapped position.
                val data = item?.image ?: mutableListOf()
                val videoAdapter = ActiveChildVideoAdapter(data)
                videoAdapter.bindToRecyclerView(rvVideo)
                videoAdapter.setOnItemClickListener { adapter, view, position ->
                    val intent = Intent(mContext, SimplePlayer::class.java)
                    intent.putExtra("video_url", item?.image!![position].toString())
                    mContext.startActivity(intent)
                    (mContext as Activity).overridePendingTransition(R.anim.a5, 0)
                }
            }
            3 -> { //声音
                rvPhoto?.visibility = View.GONE
                rvVideo?.visibility = View.GONE
                clVideoParent?.visibility = View.VISIBLE

                // A new MediaPlayer is created on each bind of an audio row; nothing here sets its
                // source or prepares it.
                val player = AtomicReference<MediaPlayer?>(MediaPlayer())
                //初始状态为停止状态
                ivPlayer.get()?.startAnimation()
                //暂停动画，展示第一帧
                ivPlayer.get()?.pauseAnimation()
                clVideoParent?.setOnClickListener(
                    MyDynamicChildAdapterConvertClosure8(
                        this,
                        player,
                        ivPlayer,
                        ivSecond,
                        ivFirst,
                        item
                    )
                )
            }
        }

        //点赞
        val ivLikes = helper?.getView<ImageView>(R.id.iv_dynamic_likes)
        // is_likes is set to 1 by a successful like, just before the rebind.
        if (item?.is_likes == 1) {
            ivLikes?.setImageResource(R.mipmap.ic_dynamic_likes_s)
        } else {
            ivLikes?.setImageResource(R.mipmap.ic_dynamic_likes)
        }

        //性别
        val ivBg = helper?.getView<ImageView>(R.id.iv_bg)
        val tvAge = helper?.getView<TextView>(R.id.tv_age)
        // Gender 1 gets the 6cbfff background and the male icon. Gender 0 and every other value
        // share the ff7d99 background and the female icon.
        when (item?.gender) {
            0 -> {
                tvAge?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivBg?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivBg?.setImageResource(R.mipmap.ic_mine_female)
            }
            1 -> {
                tvAge?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                ivBg?.setBackgroundResource(R.drawable.bg_r99_6cbfff)
                ivBg?.setImageResource(R.mipmap.ic_mine_male)
            }
            else -> {
                tvAge?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivBg?.setBackgroundResource(R.drawable.bg_r99_ff7d99)
                ivBg?.setImageResource(R.mipmap.ic_mine_female)
            }
        }
    }

}
