/*
 * Plays one video full screen in a VideoView with the system MediaController. initAll sets the
 * source, processLogic starts playback, onPause pauses it and onDestroy releases it.
 */
package com.selvibex.bansheng.ui.home.active

import android.net.Uri
import android.widget.MediaController

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity2
import com.selvibex.bansheng.util.ImageLoader

import kotlinx.android.synthetic.main.activity_simple_player.*

/**
 * 动态视频播放：播放 intent "video_url"
 */
class SimplePlayer : BaseActivity2() {
    override fun getLayoutRes(): Int = R.layout.activity_simple_player

    override fun initAll() {
        video_view.setMediaController(MediaController(this))
        // A missing extra becomes an empty String, so getUrl and Uri.parse always receive text
        // rather than null.
        video_view.setVideoURI(Uri.parse(ImageLoader.getUrl(intent.getStringExtra("video_url") ?: "")))
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        video_view.setOnCompletionListener {
            // On completion the video rewinds to the start but does not play again until the user
            // presses play.
            video_view.seekTo(0)
        }
    }

    override fun processLogic() {
        video_view.start()
    }

    override fun onPause() {
        super.onPause()
        // Playback stays paused on return until resumed from the controller.
        video_view.pause()
    }

    override fun onDestroy() {
        video_view.stopPlayback()
        super.onDestroy()
    }
}
