/*
 * Records a spoken clip of up to about ten seconds into a WAV file, lets the user replay it and
 * submits it with its length, while a swipeable card stack shows texts loaded through the
 * presenter. initAll builds the countdown timer, recorder, player and card adapter, then asks for
 * the first texts. The click handlers move status from 0 (ready) to 1 (recording) to 2 (stopped),
 * and setstatusIcon shows the matching row of buttons. The presenter calls back into getVoiceText
 * to fill the cards and into recognizingSounds to close the screen after an upload.
 */
package com.selvibex.bansheng.ui.home.card.recognizing_sounds

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.view.View
import android.widget.BaseAdapter

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.util.AudioUtils
import com.selvibex.bansheng.util.Constants
import com.selvibex.bansheng.widget.flingswipe.SwipeFlingAdapterView

import java.io.File
import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_recognizing_sounds.*

import omrecorder.OmRecorder
import omrecorder.PullTransport
import omrecorder.Recorder

class RecognizingSoundsActivity : BaseActivity<RecognizingSoundsContract.Present>(),
    RecognizingSoundsContract.View,
    VoiceTextAdapter.OnItemChildClickListener,
    SwipeFlingAdapterView.onFlingListener {
    /**
     * Total countdown in milliseconds; with a tick every 1000 ms, the elapsed seconds shown run
     * from 0 up to about 10 before onFinish stops the recording.
     */
    var time: Long = 10500
    var timer: CountDownTimer? = null
    var recorder: Recorder? = null
    /**
     * Whole seconds elapsed since recording started, set on each tick; the pause handler refuses
     * to stop below 5.
     */
    var timeRecorded = 0//录制的时间
    /**
     * 0 is ready, 1 is recording and 2 is stopped; setstatusIcon reads it to pick the visible
     * button row.
     */
    var status = 0//状态
    var player: MediaPlayer? = null//录音播放
    var adapter: VoiceTextAdapter? = null
    /**
     * Built once per Activity instance from the current time, so every recording, reset, playback
     * and upload on this screen uses this one file.
     */
    var filePath = Constants.AUDIO_PATH + "recorded_audio_" +
            TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss")) + ".wav"

    override fun getLayoutRes(): Int {
        return R.layout.activity_recognizing_sounds
    }

    @SuppressLint("SetTextI18n")
    override fun initAll() {
        tv_title.text = "声音鉴定"
        timer =
            object : CountDownTimer(time, 1000) {//设置总时间
                override fun onTick(millisUntilFinished: Long) {//每隔多久干啥
                    status = 1
                    // Elapsed seconds come from integer division: with 6300 ms left, (10500 -
                    // 6300) / 1000 = 4.
                    timeRecorded = ((time - millisUntilFinished) / 1000).toInt()

                    // Shows the seconds followed by a closing quote mark, e.g. 4”; this same text
                    // is later sent as voice_time on upload.
                    tv_time.text = "${(time - millisUntilFinished) / 1000}”"
                    tv_time2.text = "${(time - millisUntilFinished) / 1000}”"
                    tv_time.visibility = View.VISIBLE
                }

                override fun onFinish() {//完成了干啥
                    // Goes through the pause handler, so the same minimum-length check and stop
                    // steps apply when time runs out.
                    iv_pause.performClick()
                }
            }
        // The empty lambda does no extra work per pulled chunk of audio; the recorder writes the
        // samples to the WAV file at filePath.
        recorder = OmRecorder.wav(
            PullTransport.Default(AudioUtils.getMic()) {
            }, File(filePath)
        )
        player = MediaPlayer()

        // This Activity is the fling listener, and the card adapter stays empty until the
        // presenter answers getVoiceText.
        swipeView.setIsNeedSwipe(true)
        swipeView.setFlingListener(this)
        adapter = VoiceTextAdapter(mContext)
        adapter?.setmOnItemChildClickListener(this)
        swipeView.adapter = adapter
        mPresenter?.getVoiceText()
    }

    override fun setListener() {
        //返回
        iv_left.setOnClickListener { onBackPressed() }
        //开始录制
        iv_start.setOnClickListener {
            // Status is set before the icon update, so the row switches to the recording controls
            // as the timer and recorder start.
            status = 1
            timer?.start()
            recorder?.startRecording()
            setstatusIcon()
        }
        //暂停
        iv_pause.setOnClickListener {
            // Below five seconds the click only shows a toast; the timer and recorder keep
            // running, so the user must press again later.
            if (timeRecorded < 5) {
                ToastUtils.showShort(R.string.time_too_short)
                return@setOnClickListener
            }
            status = 2
            // Cancelling the timer keeps onFinish from clicking pause again after the recording
            // has already stopped.
            timer?.cancel()
            recorder?.stopRecording()
            setstatusIcon()
        }
        //重新录制
        iv_reset.setOnClickListener {
            // Resetting zeroes the counter and stops playback; with status 0, setstatusIcon builds
            // a new recorder so the next start records into filePath again.
            timeRecorded = 0
            status = 0
            player?.stop()
            setstatusIcon()
        }
        //提交
        iv_upload.setOnClickListener { mPresenter?.recognizingSounds(File(filePath), tv_time.text.toString()) }
        //播放
        ll_play.setOnClickListener {
            // A tap while playing stops playback, pauses the animation and restores the play icon.
            if (player?.isPlaying == true) {
                player?.stop()
                siv_play.pauseAnimation()
                iv_play_status.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ic_perfect_play
                    )
                )
            } else {
                // reset returns the player to its idle state so setDataSource can be called on
                // every new playback; prepare loads the file synchronously.
                player?.reset()
                player?.setDataSource(filePath)
                player?.prepare()
                player?.setOnPreparedListener {
                    it?.start()
                    siv_play.startAnimation()
                    iv_play_default?.visibility = View.GONE
                    iv_play_status.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_perfect_pause
                        )
                    )
                }
                // When playback ends, the animation pauses and the play icon returns; the next tap
                // takes the reset path and plays from the start.
                player?.setOnCompletionListener {
                    siv_play.pauseAnimation()
                    iv_play_status.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.drawable.ic_perfect_play
                        )
                    )
                }
            }

        }
    }

    /**
     * 设置状态按钮状态
     */
    private fun setstatusIcon() {
        // Each state shows exactly one of ll0, ll1 and ll2 and hides the other two.
        when (status) {
            0 -> {
                ll0.visibility = View.VISIBLE
                ll1.visibility = View.GONE
                ll2.visibility = View.GONE
                // Status 0 builds a fresh recorder over the same filePath, so a recording made
                // after a reset writes that file again.
                recorder = OmRecorder.wav(
                    PullTransport.Default(AudioUtils.getMic()) {
                    }, File(filePath)
                )
            }
            1 -> {
                ll0.visibility = View.GONE
                ll1.visibility = View.VISIBLE
                ll2.visibility = View.GONE
            }
            2 -> {
                ll0.visibility = View.GONE
                ll1.visibility = View.GONE
                ll2.visibility = View.VISIBLE
            }
        }
    }

    override fun processLogic() {
    }

    override fun getMPresenter(): RecognizingSoundsContract.Present {
        // Attaching this Activity as the view lets presenter callbacks reach getVoiceText,
        // recognizingSounds and onError.
        return RecognizingSoundsPresent().apply { attachView(this@RecognizingSoundsActivity) }
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * 获取滑动卡片文本
     */
    override fun getVoiceText(mutableList: MutableList<VoiceTextBean>?) {
        // New texts are appended behind any cards still in the adapter; a null list from the
        // presenter is passed on as it is.
        adapter?.addAll(mutableList)
    }

    /**
     * 提交
     */
    override fun recognizingSounds() {
        // RESULT_OK tells the calling screen that the upload succeeded before this one closes.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onItemChildClick(adapter: BaseAdapter?, view: View?, position: Int) {
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    /**
     * 卡片相关回调
     */
    override fun onLeftCardExit(dataObject: Any?) {
    }

    override fun onScroll(progress: Float, scrollXProgress: Float) {

    }

    override fun removeFirstObjectInAdapter() {
        // The card at the front is the one just swiped away, so index 0 is removed.
        adapter!!.remove(0)
    }

    override fun onRightCardExit(dataObject: Any?) {
    }

    override fun onAdapterAboutToEmpty(itemsInAdapter: Int) {
        // More texts are fetched only once the stack is completely empty, not while it is merely
        // running low.
        if (itemsInAdapter == 0) mPresenter?.getVoiceText()
    }

}
