/*
 * Cycles the dialog's play_mode 0 → 1 → 2 → 0 on each click and swaps the iv_next icon to match.
 * It then re-registers the audio effect manager's music observer for the current background track.
 * That observer moves the seek bar as the track plays and, on completion, plays whatever
 * music.getNext() returns.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_music

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.tencent.liteav.audio.TXAudioEffectManager

internal class DialogMusicSetListenerClosure2(val music: DialogMusic) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A play_mode outside 0..2 matches no branch, so the mode and icon stay as they are, but
        // the observer is still re-registered below.
        when (music.play_mode) {
            0 -> {
                //列表循环
                music.play_mode = 1
                music.findViewById<ImageView>(R.id.iv_next).setImageResource(R.mipmap.ic_music_single)

            }
            1 -> {
                //单曲
                music.play_mode = 2
                music.findViewById<ImageView>(R.id.iv_next).setImageResource(R.mipmap.ic_music_random)
            }
            2 -> {
                //随机播放
                music.play_mode = 0
                music.findViewById<ImageView>(R.id.iv_next).setImageResource(R.mipmap.ic_music_mode)
            }
        }
        // The observer is keyed by the playing track's id cast to Int; with no playing track or no
        // id it is registered under 0.
        music.txAudioEffectManager.setMusicObserver(
            MyApplication.getInstance().playingBgm?.id?.toInt() ?: 0,
            object :
                TXAudioEffectManager.TXMusicPlayObserver {
                override fun onStart(id: Int, errCode: Int) {

                }

                override fun onPlayProgress(id: Int, curPtsMS: Long, duration: Long) {
                    // The seek bar is set straight from the millisecond position, truncated to
                    // Int, so its max has to use the same unit.
                    music.findViewById<SeekBar>(R.id.sb).progress = curPtsMS.toInt()
                }

                override fun onComplete(id: Int, errCode: Int) {
                    music.playMusic(music.getNext())
                }

            })
    }
}
