/*
 * Runs a profile step where the user records a voice clip, plays it back and uploads it, while
 * swiping through cards of text that a presenter supplies. The button handlers and the countdown
 * set a status field (0 idle, 1 recording, 2 recorded), and setstatusIcon turns it into one of
 * three visible layouts. initAll must run before any handler fires, because it builds the timer,
 * recorder, player and adapter that the handlers use. The presenter replies through getVoiceText
 * and recognizingSounds, and the second of these leads to next().
 */
package com.selvibex.bansheng.ui.mine.perfect2

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.BaseAdapter

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.home.card.CardActivity
import com.selvibex.bansheng.ui.home.card.recognizing_sounds.RecognizingSoundsContract
import com.selvibex.bansheng.ui.home.card.recognizing_sounds.RecognizingSoundsPresent
import com.selvibex.bansheng.ui.home.card.recognizing_sounds.VoiceTextAdapter
import com.selvibex.bansheng.ui.home.card.recognizing_sounds.VoiceTextBean
import com.selvibex.bansheng.ui.main.MainActivity
import com.selvibex.bansheng.ui.mine.login.LoginActivity
import com.selvibex.bansheng.ui.mine.perfect.PerfectActivity
import com.selvibex.bansheng.util.AudioUtils
import com.selvibex.bansheng.util.Constants
import com.selvibex.bansheng.widget.flingswipe.SwipeFlingAdapterView

import java.io.File
import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_perfect2.*

import omrecorder.AudioChunk
import omrecorder.OmRecorder
import omrecorder.PullTransport
import omrecorder.Recorder

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

/**
 * Serves at once as the presenter's view, the adapter's child-click listener and the swipe view's
 * fling listener.
 */
class Perfect2Activity : BaseActivity<RecognizingSoundsContract.Present>(), RecognizingSoundsContract.View,VoiceTextAdapter.OnItemChildClickListener, SwipeFlingAdapterView.onFlingListener {
    override fun getContext(): Context {
     return   getMContext()
    }
    override fun getMPresenter(): RecognizingSoundsContract.Present {
        // Each call builds a new presenter that is already attached to this activity.
        return RecognizingSoundsPresent().apply { attachView(this@Perfect2Activity) }

    }
    /**
     * Appends the fetched text items as cards. The adapter stays null until initAll creates it, so
     * the safe call drops any results that arrive before then.
     */
    override fun getVoiceText(mutableList: MutableList<VoiceTextBean>?) {
        adapter?.addAll(mutableList)
    }
    override fun recognizingSounds()  {
        next()
    }
    /**
     * Reached from the skip button and from the presenter's upload callback. It closes the login
     * screens, then opens MainActivity at 256 ms and CardActivity at 266 ms so the card screen
     * lands on top, and finishes this screen at 500 ms.
     */
    private fun next(){
        ActivityUtils.finishActivity(LoginActivity::class.java)
        ActivityUtils.finishActivity(PerfectActivity::class.java)
        Handler().postDelayed(object :Runnable{
            override fun run() {
                startActivity<MainActivity>()
            }
        },128*2)
        Handler().postDelayed(object :Runnable{
            override fun run() {
                startActivity<CardActivity>()
            }
        },133*2)
        Handler().postDelayed(object :Runnable{
            override fun run() {
                finish()
            }
        },250*2)
    }
    /**
     * Called after a card is flung away. It removes the top item at index 0.
     */
    override fun removeFirstObjectInAdapter() {
        if (adapter == null) throw NullPointerException()
        // this is the simplest way to delete an object from the Adapter
        // (/AdapterView)
        adapter!!.remove(0)
    }

    override fun onLeftCardExit(dataObject: Any?) {
    }

    override fun onRightCardExit(dataObject: Any?) {
    }

    /**
     * Fetches again only when the adapter is completely empty, not when it is merely running low.
     */
    override fun onAdapterAboutToEmpty(itemsInAdapter: Int) {
        if (itemsInAdapter==0){
            mPresenter?.getVoiceText()
        }
    }
    override fun onScroll(progress: Float, scrollXProgress: Float) {
    }
    var adapter: VoiceTextAdapter? = null
    var timer: CountDownTimer? = null            //定时
    /**
     * Total countdown length in milliseconds. onTick also uses it as the base for working out
     * elapsed seconds.
     */
    var time: Long = 60500    //设置倒计时总时限
    /**
     * Whole seconds recorded so far, set in onTick. Pause is refused while this is below 5.
     */
    var timeRecorded=0            //录音时长
    var recorder: Recorder? = null
    var player: MediaPlayer? = null
    var status: Int=0
    /**
     * Built once when the activity is created, so every new recording after a reset uses this same
     * path, and playback and upload read from it.
     */
    var filePath=Constants.AUDIO_PATH+"recorded_audio_${TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss"))}.wav"
    override fun processLogic() {
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        tv_right.setOnClickListener { next() }
        // The timer and the recorder start together. Only the timer's ticks update timeRecorded
        // and the time labels.
        iv_start.setOnClickListener {
            status = 1
            timer?.start()
            recorder?.startRecording()
            setstatusIcon()
        }
        iv_pause.setOnClickListener {
            // For example, at 4 elapsed seconds this shows a toast and recording continues. The
            // timer's onFinish also passes through this check.
            if (timeRecorded < 5) {
                ToastUtils.showShort(R.string.time_too_short)
               return@setOnClickListener
            }
            status = 2
            timer?.cancel()
            recorder?.stopRecording()
            setstatusIcon()
        }
        // Does not cancel the timer or stop the recorder. Setting status 0 makes setstatusIcon
        // build a fresh recorder on the same file.
        iv_reset.setOnClickListener {
            timeRecorded = 0
            status = 0
            player?.stop()
            setstatusIcon()
        }
        iv_upload.setOnClickListener {
            // Sends the file together with the displayed duration text, such as 12”, trailing mark
            // included.
            mPresenter?.recognizingSounds(File(filePath), tv_time.text.toString())
        }
        //点击播放
        ll_play.setOnClickListener {
            if (player?.isPlaying == true) {
                player?.stop()
                siv_play.pauseAnimation()
                iv_play_status.setImageDrawable(ContextCompat.getDrawable(getMContext(), R.drawable.ic_perfect_play))
            } else {
                // reset puts the player back into its idle state so that setDataSource can be
                // called again on every play. prepare runs synchronously.
                player?.run {
                    reset()
                    setDataSource(filePath)
                    prepare()
                }
                player?.setOnPreparedListener {
                    it?.start()
                    siv_play.startAnimation()
                    iv_play_default?.visibility = View.GONE
                    iv_play_status.setImageDrawable(ContextCompat.getDrawable(getMContext(), R.drawable.ic_perfect_pause))
                }
                player?.setOnCompletionListener {
                    siv_play.pauseAnimation()
                    iv_play_status.setImageDrawable(ContextCompat.getDrawable(getMContext(), R.drawable.ic_perfect_play))
                }
            }
        }

    }

    override fun initAll() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        tv_title.text = "完善资料"
        tv_title.textColor = Color.WHITE
        tv_right.visibility = View.VISIBLE
        tv_right.text = "跳过"
        tv_right.textColor = Color.WHITE
        //录制计时
        timer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                status = 1
                // Example: when millisUntilFinished is 48300, (60500 − 48300) / 1000 = 12, so the
                // labels show 12”.
                timeRecorded = ((time - millisUntilFinished) / 1000).toInt()
                tv_time.text = ((time - millisUntilFinished) / 1000).toString() + "”"
                tv_time2.text = ((time - millisUntilFinished) / 1000).toString() + "”"
                tv_time.visibility = View.VISIBLE
            }

            // Acts like a press on pause, so the same 5-second check and stop path apply.
            override fun onFinish() {
                iv_pause.performClick()
            }
        }

         // Pulled audio chunks are ignored. The recorder writes WAV data from the microphone to
         // filePath.
         recorder = OmRecorder.wav(
            PullTransport.Default(AudioUtils.getMic(), object : PullTransport.OnAudioChunkPulledListener {
                override fun onAudioChunkPulled(audioChunk: AudioChunk) {

                }
            }), File(filePath))
        player = MediaPlayer()

        // Turns swiping on and routes the fling callbacks to this activity.
        swipeView.setIsNeedSwipe(true)
        swipeView.setFlingListener(this)

        adapter = VoiceTextAdapter(getMContext())
        adapter?.setmOnItemChildClickListener(this)
        swipeView.setAdapter(adapter)
        // First fetch of card text. The results come back through getVoiceText.
        mPresenter?.getVoiceText()



    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_perfect2
    }

    override fun onEmpty() {
    }

    override fun onError() {

    }


    override fun onItemChildClick(adapter: BaseAdapter?, view: View?, position: Int) {
    }

    /**
     * Shows exactly one of ll0, ll1 and ll2 for each status. Any other value leaves the layout as
     * it is.
     */
    private fun setstatusIcon() {
        when (status) {
            0 -> {
                ll0.visibility = View.VISIBLE
                ll1.visibility = View.GONE
                ll2.visibility = View.GONE

                // Each return to idle replaces the stopped recorder with a new one that writes to
                // the same file.
                recorder = OmRecorder.wav(
                    PullTransport.Default(AudioUtils.getMic(), object : PullTransport.OnAudioChunkPulledListener {
                        override fun onAudioChunkPulled(audioChunk: AudioChunk) {

                        }
                    }), File(filePath))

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

}
