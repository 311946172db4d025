/*
 * Runs when the shared player finishes a track: it pauses the closure's animation and sets its
 * status icon back to the play image.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic

import android.media.MediaPlayer
import androidx.core.content.ContextCompat
import com.selvibex.bansheng.R

class CompletionListener(val listener: MyDynamicChildAdapterConvertClosure8) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        // The views are read through their references, so a cleared reference just skips that
        // step.
        listener.sivPlayer.get()?.pauseAnimation()
        listener.ivPlayStatus.get()?.setImageDrawable(ContextCompat.getDrawable(listener.adapter.adapterContext, R.drawable.ic_perfect_play))
    }
}
