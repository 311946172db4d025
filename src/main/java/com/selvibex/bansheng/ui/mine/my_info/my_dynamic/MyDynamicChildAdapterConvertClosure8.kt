/*
 * Toggles audio playback for one item when its view is clicked. If the shared player is playing,
 * it stops the player, pauses the animation, hides the default image and shows the play icon.
 * Otherwise it loads the item's first image entry as the data source and prepares it
 * asynchronously, then attaches prepared and completion listeners that both receive this object.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.selvibex.bansheng.R
import com.selvibex.bansheng.ui.home.active.ActiveBean
import com.opensource.svgaplayer.SVGAImageView
import java.util.concurrent.atomic.AtomicReference

class MyDynamicChildAdapterConvertClosure8(val adapter: MyDynamicChildAdapter, val player: AtomicReference<MediaPlayer?>, val sivPlayer: AtomicReference<SVGAImageView?>, val ivPlayDefault: AtomicReference<ImageView?>, val ivPlayStatus: AtomicReference<ImageView?>, val item: ActiveBean?) : View.OnClickListener {

    override fun onClick(v: View?) {

        if (player.get()?.isPlaying == true) {
            //如果正在播放,则取消

            player.get()?.stop()

            sivPlayer.get()?.pauseAnimation()
            ivPlayDefault.get()?.visibility = View.GONE
            ivPlayStatus.get()?.setImageDrawable(ContextCompat.getDrawable(adapter.mContext, R.drawable.ic_perfect_play))
        } else {

            // Reset puts the player back to idle, so a new data source can be set after an earlier
            // track.
            player.get()?.reset()

            try {
                player.get()!!.setDataSource(item?.image?.get(0)) // 音频地址

                player.get()?.prepareAsync() // 异步准备，准备完成后回调准备监听
            } catch (e: Exception) {
                // Any exception here, such as an empty player reference, ends the click before the
                // listeners are attached.
                return
            }
            player.get()?.setOnPreparedListener(MyDynamicChildAdapterConvertClosure8x1(this))
            player.get()?.setOnCompletionListener(CompletionListener(this))

        }

    }

}
