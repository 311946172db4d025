/*
 * Click handler for the first playback widget. It reuses the activity's player and filePath, which
 * the second widget shares, so stopping here also stops audio started from that widget.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic.post_dynamic

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.selvibex.bansheng.R
import com.opensource.svgaplayer.SVGAImageView

// Toggles playback of the recorded audio file.
class PostDynamicActivitySetListenerClosure11(val activity: PostDynamicActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // A null player makes isPlaying null, so the check is false and every later safe call is
        // skipped.
        if (activity.player?.isPlaying == true) {
            activity.player?.stop()
            activity.findViewById<SVGAImageView>(R.id.siv_play).pauseAnimation()
            activity.findViewById<ImageView>(R.id.iv_play_status).setImageDrawable(
                ContextCompat.getDrawable(
                    activity.mContext,
                   R.drawable.ic_perfect_play
                )
            )
            return
        }
        // reset returns a stopped or used player to the idle state, which MediaPlayer requires
        // before setDataSource.
        activity.player?.reset()
        activity.player?.setDataSource(activity.filePath)
        activity.player?.prepare()
        activity.player?.setOnPreparedListener(PostDynamicActivitySetListener11Prepared(this))

        activity.player?.setOnCompletionListener(PostDynamicActivitySetListener11Completion(this))
    }
}
