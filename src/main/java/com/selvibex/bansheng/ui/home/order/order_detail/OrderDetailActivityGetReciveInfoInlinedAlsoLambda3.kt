/*
 * Toggles playback of the order's voice clip on the activity's shared MediaPlayer. The same player
 * also drives the play/pause icon and the SVGA animation through the AtomicReference holders. Each
 * get() reads whatever view is held at click or callback time, so a null holder simply skips that
 * UI update. A click while audio is playing stops it. Any other click resets the player, loads
 * bean.voice and prepares it in the background. Listeners registered on the player then start the
 * sound and update or restore the UI.
 */
package com.selvibex.bansheng.ui.home.order.order_detail

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.makeramen.roundedimageview.RoundedImageView
import com.opensource.svgaplayer.SVGAImageView
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

/**
 * @Description:语音播放监听
 */
internal class OrderDetailActivityGetReciveInfoInlinedAlsoLambda3(
    val bean: OrderDetailBean,
    val activity: OrderDetailActivity,
    val sivPlay: AtomicReference<SVGAImageView?>,
    val riv: AtomicReference<RoundedImageView?>,
    val riv2: AtomicReference<RoundedImageView?>,
    val ivStatus: AtomicReference<ImageView?>,
    val tvIsOnline: AtomicReference<TextView?>,
    val tvId: AtomicReference<TextView?>,
    val btnFocus: AtomicReference<TextView?>,
    val llUser: AtomicReference<LinearLayout?>,
    val orderBean: OrderDetailBean,
    val tvSkillName: AtomicReference<TextView?>,
    val tvServiceNum: AtomicReference<TextView?>,
    val tvRemarks: AtomicReference<TextView?>,
    val tvPrice: AtomicReference<TextView?>,
    val tvUnit: AtomicReference<TextView?>,
    val tvVoiceTime: AtomicReference<TextView?>,
    val llVoicePlay: AtomicReference<LinearLayout?>,
    val ivPlayDefault: AtomicReference<ImageView?>,
    val ivPlayStatus: AtomicReference<ImageView?>
) : View.OnClickListener {
    override fun onClick(v: View?) {

        // The null check guards the isPlaying read, although the later branch calls mPlayer
        // without one.
        if (activity.mPlayer != null && activity.mPlayer.isPlaying) {
            activity.mPlayer.stop()
            sivPlay.get()?.pauseAnimation()
            // Only the stop branch hides ivPlayDefault; the start path never makes it visible
            // again.
            ivPlayDefault.get()?.visibility = View.GONE
            ivPlayStatus.get()?.setImageDrawable(
                ContextCompat.getDrawable(
                    activity.mContext,
                    R.drawable.ic_order_play
                )
            )
        } else {

            try {
                // reset returns the player to the idle state, which setDataSource requires,
                // including after the stop() in the branch above.
                activity.mPlayer.reset()
                activity.mPlayer.setDataSource(bean?.voice)
                // prepareAsync returns at once; playback starts only when the prepared listener
                // below fires.
                activity.mPlayer.prepareAsync()

                activity.mPlayer.setOnPreparedListener { mediaPlayer: MediaPlayer ->

                    mediaPlayer.start()
                    sivPlay.get()?.startAnimation()
                    ivPlayStatus.get()?.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity.mContext,
                            R.drawable.ic_order_pause
                        )
                    )
                }

                // When the clip ends naturally, the animation pauses and the icon goes back to
                // play.
                activity.mPlayer.setOnCompletionListener {
                    sivPlay.get()?.pauseAnimation()
                    ivPlayStatus.get()?.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity.mContext,
                            R.drawable.ic_order_play
                        )
                    )
                }

                // Returning false tells MediaPlayer the error was not handled, so the completion
                // listener above also runs after this one.
                activity.mPlayer.setOnErrorListener { _, _, _ ->
                    ToastUtils.showShort("播放失败")
                    sivPlay.get()?.pauseAnimation()
                    ivPlayStatus.get()?.setImageDrawable(
                        ContextCompat.getDrawable(
                            activity.mContext,
                            R.drawable.ic_order_play
                        )
                    )
                    false
                }

            } catch (e: IOException) {
                ToastUtils.showShort("播放失败: " + e.message)
                sivPlay.get()?.pauseAnimation()
                ivPlayStatus.get()?.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity.mContext,
                        R.drawable.ic_order_play
                    )
                )
                e.printStackTrace()
            }
        }
    }
}
