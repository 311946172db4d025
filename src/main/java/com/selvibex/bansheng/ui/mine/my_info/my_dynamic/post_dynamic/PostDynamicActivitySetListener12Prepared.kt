/*
 * Prepared listener for the second playback widget (ids ending in 2): it starts the MediaPlayer,
 * starts the SVGA animation, hides the default placeholder and shows the pause icon, mirroring
 * PostDynamicActivitySetListener11Prepared for the other view set.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic.post_dynamic

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.selvibex.bansheng.R
import com.opensource.svgaplayer.SVGAImageView

class PostDynamicActivitySetListener12Prepared(private val outer: PostDynamicActivitySetListenerClosure12) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(p0: MediaPlayer?) {
        p0?.start()
        outer.activity.findViewById<SVGAImageView>(R.id.siv_play2).startAnimation()
        // The safe call skips hiding when the layout has no placeholder view.
        outer.activity.findViewById<ImageView>(R.id.iv_play_default2)?.visibility = View.GONE
        outer.activity.findViewById<ImageView>(R.id.iv_play_status2).setImageDrawable(
            ContextCompat.getDrawable(
                outer.activity.mContext,
                R.drawable.ic_perfect_pause
            )
        )
    }

}
