/*
 * Completion listener for the first playback widget: when the recording finishes, it freezes the
 * SVGA animation and puts the play drawable back on the status icon, undoing what
 * PostDynamicActivitySetListener11Prepared showed.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic.post_dynamic

import android.media.MediaPlayer
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.selvibex.bansheng.R
import com.opensource.svgaplayer.SVGAImageView

class PostDynamicActivitySetListener11Completion(private val outer: PostDynamicActivitySetListenerClosure11) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(p0: MediaPlayer?) {
        outer.activity.findViewById<SVGAImageView>(R.id.siv_play).pauseAnimation()
        outer.activity.findViewById<ImageView>(R.id.iv_play_status).setImageDrawable(
            ContextCompat.getDrawable(
                outer.activity.mContext,
                R.drawable.ic_perfect_play
            )
        )
    }
}
