/*
 * Drives one button through a record-and-playback state machine held in activity.status. 0 starts
 * recording and moves to 1. 1 stops recording and moves to 2, but only once timeRecorded reaches
 * 5. 2 and 3 start playback and move to 21 and 31. 21 and 31 stop playback and return to 2 and 3.
 * The 3/31 pair mirrors 2/21 and is entered after the upload listener sets status 3. Each branch
 * calls setstatusIcon after changing status so that the icon follows the state.
 */
package com.selvibex.bansheng.ui.mine.skill_verify

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R

internal class SkillVerifyActivitySetListenerClosure5(val activity: SkillVerifyActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (activity.status) {
            0 -> {
                //点击开始录音
                activity.status = 1
                activity.timer?.start()
                activity.recorder?.startRecording()
                activity.setstatusIcon()
            }
            1 -> {
                //录音时点击播放图标
                //判断是否录制时间
                if (activity.timeRecorded < 5) {
                    //没有录制到时间
                    ToastUtils.showShort(R.string.time_too_short)
                    return
                } else {
                    // The status changes before the timer and recorder are stopped, so the next
                    // tap takes the playback branch.
                    activity.status = 2
                    activity.timer?.cancel()
                    activity.recorder?.stopRecording()
                    activity.setstatusIcon()
                }

            }
            2 -> {
                //准备播放录音
                activity.status = 21
                //设置播放参数
                activity.player?.reset()
                activity.player?.setDataSource(activity.filePath)
                activity.player?.prepare()
                activity.player?.setOnPreparedListener {
                    //开始播放
                    activity.player?.start()

                }
                // When playback ends by itself, the status returns to the non-playing state of
                // this branch without a further tap.
                activity.player?.setOnCompletionListener {
                    //播放完毕
                    activity.status = 2
                    activity.setstatusIcon()

                }

                activity.setstatusIcon()

            }
            3 -> {
                //准备播放录音
                activity.status = 31
                //设置播放参数
                activity.player?.reset()
                activity.player?.setDataSource(activity.filePath)
                activity.player?.prepare()
                activity.player?.setOnPreparedListener {
                    //开始播放
                    activity.player?.start()

                }
                activity.player?.setOnCompletionListener {
                    //播放完毕
                    activity.status = 3
                    activity.setstatusIcon()

                }

                activity.setstatusIcon()

            }
            // A tap during playback sets the status back first, then stops the player only if it
            // is still playing, because it may have just finished.
            21 -> {
                //正在播放，停止播放
                activity.status = 2

                if (activity.player?.isPlaying == true) {
                    activity.player?.stop()
                }

                activity.setstatusIcon()

            }
            31 -> {
                //正在播放，停止播放
                activity.status = 3

                if (activity.player?.isPlaying == true) {
                    activity.player?.stop()
                }

                activity.setstatusIcon()

            }
        }

    }
}
