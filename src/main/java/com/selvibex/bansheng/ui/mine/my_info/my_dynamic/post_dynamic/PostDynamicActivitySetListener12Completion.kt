/*
 * Completion listener for the second playback widget, using the views whose ids end in 2: when the
 * recording finishes, it freezes that SVGA animation and restores the play drawable that
 * PostDynamicActivitySetListener12Prepared replaced.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic.post_dynamic

import android.media.MediaPlayer
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.selvibex.bansheng.R
import com.opensource.svgaplayer.SVGAImageView

class PostDynamicActivitySetListener12Completion(private val outer: PostDynamicActivitySetListenerClosure12) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(p0: MediaPlayer?) {
        outer.activity.findViewById<SVGAImageView>(R.id.siv_play2).pauseAnimation()
        outer.activity.findViewById<ImageView>(R.id.iv_play_status2).setImageDrawable(
            ContextCompat.getDrawable(
                outer.activity.mContext,
                R.drawable.ic_perfect_play
            )
        )
    }

}
