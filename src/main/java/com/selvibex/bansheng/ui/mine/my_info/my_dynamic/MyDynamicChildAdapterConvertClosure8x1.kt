/*
 * Once the MediaPlayer has prepared, starts playback, runs the SVGA animation held by the outer
 * click listener and swaps the status image to the pause drawable, which is loaded through the
 * adapter's adapterContext.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic

import android.media.MediaPlayer

import androidx.core.content.ContextCompat

import com.selvibex.bansheng.R

internal class MyDynamicChildAdapterConvertClosure8x1(private val outer: MyDynamicChildAdapterConvertClosure8) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) {
        //启动MediaPlayer的播放
        mp?.start()
        //开启动画
        outer.sivPlayer.get()?.startAnimation()
        //变化图片
        outer.ivPlayStatus.get()?.setImageDrawable(
            ContextCompat.getDrawable(
                outer.adapter.adapterContext,
                R.drawable.ic_perfect_pause
            )
        )
    }

}
