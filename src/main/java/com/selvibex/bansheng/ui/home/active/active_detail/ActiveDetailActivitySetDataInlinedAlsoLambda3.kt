/*
 * Toggles playback of the dynamic's audio, held as the first entry of item.image, through a shared
 * MediaPlayer. While audio is playing, a tap stops it, pauses the SVGA animation and shows the
 * play icon. Otherwise the player is reset and prepared asynchronously. Once prepared, it starts,
 * runs the animation and shows the pause icon. On completion, the animation pauses and the play
 * icon returns.
 */
package com.selvibex.bansheng.ui.home.active.active_detail

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.selvibex.bansheng.R
import com.selvibex.bansheng.ui.home.active.ActiveBean
import com.opensource.svgaplayer.SVGAImageView
import java.util.concurrent.atomic.AtomicReference

internal class ActiveDetailActivitySetDataInlinedAlsoLambda3(private val player: AtomicReference<MediaPlayer?>,
                                                             private val item: ActiveBean?,
                                                             private val activity: ActiveDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // stop() leaves the player in the stopped state, and the reset() in the other branch
        // returns it to idle so a new data source can be set on the next tap.
        if (player.get()?.isPlaying == true) {
            player.get()?.stop()

            activity.findViewById<SVGAImageView>(R.id.siv_play)?.pauseAnimation()
            activity.findViewById<ImageView>(R.id.iv_play_default)?.visibility = View.GONE
            activity.findViewById<ImageView>(R.id.iv_play_status)?.setImageDrawable(
                ContextCompat.getDrawable(activity.mContext, R.drawable.ic_perfect_play)
            )
        } else {
            player.get()?.reset()
            // The !! throws if the reference holds no player.
            player.get()!!.setDataSource(item?.image?.get(0))
            player.get()?.prepareAsync()
            player.get()?.setOnPreparedListener {
                it?.start()
                activity.findViewById<SVGAImageView>(R.id.siv_play)?.startAnimation()
                activity.findViewById<ImageView>(R.id.iv_play_status)?.setImageDrawable(
                    ContextCompat.getDrawable(activity.mContext, R.drawable.ic_perfect_pause)
                )
            }
            player.get()?.setOnCompletionListener {
                activity.findViewById<SVGAImageView>(R.id.siv_play)?.pauseAnimation()
                activity.findViewById<ImageView>(R.id.iv_play_status)?.setImageDrawable(
                    ContextCompat.getDrawable(activity.mContext, R.drawable.ic_perfect_play)
                )
            }
        }
    }
}
