/*
 * Binds each OrderBean into a grid cell that shows the avatar, skill label, voice length, nickname
 * and price, and lets the cell play the bean's voice clip. Each item view keeps one MediaPlayer in
 * its tag, so a recycled view reuses the same player, and convert resets that player on every
 * bind. The click handler either stops playback or prepares the clip asynchronously. The prepared,
 * completion and error callbacks then drive the SVGA animation and swap the play/pause icon.
 */
package com.selvibex.bansheng.ui.home.order

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader
import com.opensource.svgaplayer.SVGAImageView
import java.io.IOException

class OrderAdapter(data: MutableList<OrderBean>): BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_order,data) {

    override fun convert(helper: BaseViewHolder?, item: OrderBean?) {

        ImageLoader.loadImage(mContext,helper?.getView(R.id.iv_avatar),item?.avatar)
        // The voice time gets an apostrophe suffix, so 15 shows as "15'". The price reads as
        // amount, diamond unit, slash and unit, so price 20 with unit 小时 shows "20钻/小时".
        helper?.setText(R.id.tv_type,item?.skill_name)
            ?.setText(R.id.tv_voice_time,"${item?.voice_time}'")
            ?.setText(R.id.tv_name,item?.nickname)
            ?.setText(R.id.tv_price,"${item?.price}钻/${item?.unit}")
            ?.addOnClickListener(R.id.ll_voice_play)

        // Only codes 1 to 5 set a background. Any other code, or a null item, leaves the label's
        // background as it already was.
        when (item?.party_type_color) {
            1 -> helper?.setBackgroundRes(R.id.tv_type,R.mipmap.type_color1)
            2 -> helper?.setBackgroundRes(R.id.tv_type,R.mipmap.type_color2)
            3 -> helper?.setBackgroundRes(R.id.tv_type,R.mipmap.type_color3)
            4 -> helper?.setBackgroundRes(R.id.tv_type,R.mipmap.type_color4)
            5 -> helper?.setBackgroundRes(R.id.tv_type,R.mipmap.type_color5)
        }
        // The player is created only on the first bind of a view and is then stored under the
        // voice-button id. The reset stops any clip from the view's previous item and returns the
        // player to the idle state.
        val player = (helper?.itemView?.getTag(R.id.ll_voice_play) as? MediaPlayer)
            ?: MediaPlayer().also { helper?.itemView?.setTag(R.id.ll_voice_play, it) }
        player.reset()
        val avPlay = helper?.getView<SVGAImageView>(R.id.iv_voice_play)
        val avPlaying = helper?.getView<ImageView>(R.id.iv_voice_playing)
        val ivPlay = helper?.getView<ImageView>(R.id.iv_play)
        // Starting and at once pausing leaves the SVGA animation idle until a clip actually
        // begins.
        avPlay?.startAnimation()
        avPlay?.pauseAnimation()

        helper?.getView<ConstraintLayout>(R.id.ll_voice_play)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // A tap during playback stops the clip, hides the playing indicator and restores
                // the play icon. Otherwise the tap loads the clip from scratch.
                if (player.isPlaying){
                    player?.stop()
                    avPlay?.pauseAnimation()
                    avPlaying?.visibility=View.GONE
                    ivPlay?.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_order_play))
                }else{
                    try {
                        // MediaPlayer accepts setDataSource only in the idle state, and after
                        // stop() or a finished clip it is no longer idle, so the reset comes
                        // first.
                        player.reset()
                        player.setDataSource(item?.voice) // 设置数据源
                        // The player was created on the main thread, so its callbacks are posted
                        // to the main looper. The listeners attached below are therefore in place
                        // before the prepared or error callback can run.
                        player.prepareAsync() // 准备播放
                        player.setOnPreparedListener(object :MediaPlayer.OnPreparedListener{
                            override fun onPrepared(mediaPlayer:MediaPlayer) {
                                mediaPlayer.start()
                                avPlay?.startAnimation()
                                ivPlay?.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_order_pause))
                            }
                        })
                        player.setOnCompletionListener(object :MediaPlayer.OnCompletionListener{
                            override fun onCompletion(p0: MediaPlayer?) {
                                avPlay?.pauseAnimation()
                                ivPlay?.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_order_play))
                            }
                        })

                        player.setOnErrorListener(object :MediaPlayer.OnErrorListener{
                            // Returning false makes MediaPlayer also call the completion listener
                            // after this handler runs.
                            override fun onError(p0: MediaPlayer?, p1: Int, p2: Int): Boolean {
                                ToastUtils.showShort("播放失败")
                                avPlay?.pauseAnimation()
                                ivPlay?.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_order_play))
                                return false
                            }
                        })
                    } catch (e:IOException) {
                        // setDataSource throws IOException when the clip cannot be opened. In that
                        // case the toast shows the exception message and the play icon is
                        // restored.
                        ToastUtils.showShort("播放失败: " + e.message)
                        avPlay?.pauseAnimation()
                        ivPlay?.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_order_play))
                        e.printStackTrace()
                    }
                }
            }

        })

        avPlay?.pauseAnimation()

    }


}
