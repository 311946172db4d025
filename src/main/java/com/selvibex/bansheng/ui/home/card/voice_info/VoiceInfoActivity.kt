/*
 * Shows a voice identification report passed in through the launching Intent, and lets the user
 * play the recorded voice, share an image of the report, or go back to the caller with a result.
 * initAll fills the avatar, main tone, detail list, partner list, comment and score from the
 * VoiceInfoBean once, and setListener wires up the buttons. One MediaPlayer is reused for every
 * playback and released in onDestroy. Its prepared, completion and error listeners switch the
 * screen between a playing look (animation shown, tone text hidden, pause icon) and an idle look.
 */
package com.selvibex.bansheng.ui.home.card.voice_info

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.home.card.VoiceInfoBean
import com.selvibex.bansheng.util.ImageLoader
import com.selvibex.bansheng.util.ViewShotUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.opensource.svgaplayer.SVGAImageView

class VoiceInfoActivity : BaseActivity<VoiceInfoContract.Present>(), VoiceInfoContract.View {
    override fun getContext(): Context = mContext
    /**
     * Builds a new presenter and attaches this activity as its view before returning it, so the
     * presenter already has a view when it is handed back.
     */
    override fun getMPresenter(): VoiceInfoContract.Present {
        val present = VoiceInfoPresent()
        present.attachView(this)
        return present
    }

    var bean: VoiceInfoBean? = null

    override fun getLayoutRes(): Int = R.layout.activity_voice_info
    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "鉴定报告"
        // The bean comes from the "bean" Serializable extra, and the fields read inside run below
        // are that bean's properties.
        bean = intent.getSerializableExtra("bean") as VoiceInfoBean
        bean?.run {
            ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.riv), avatar)

            findViewById<TextView>(R.id.tv_type_name).text = "主音色：${type_name}"

            findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(mContext)

            val adapter = VoiceInfoAdapter(voice_detail_arr)
            adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))

            // Joins best_partner with commas: for ["A","B"] the loop builds "A,B," and the trim
            // below cuts it to "A,B". A null or empty list leaves an empty string, which the
            // length check keeps from being trimmed.
            var partnerStr = ""
            best_partner?.run {
                for (i in indices) {
                    partnerStr = partnerStr + get(i) + ","
                }
            }
            if (partnerStr.length > 0) {
                partnerStr = partnerStr.substring(0, partnerStr.length - 1)
            }
            findViewById<TextView>(R.id.tv_best_partner).text = partnerStr
            findViewById<TextView>(R.id.tv_comment).text = commont
            findViewById<TextView>(R.id.tv_score).text = reliability

        }
    }

    /**
     * Created with the activity and shared by every tap on the play area; the same instance is
     * reset and reloaded for each new playback.
     */
    val mPlayer = MediaPlayer()

    override fun onDestroy() {
        mPlayer.release()
        super.onDestroy()
    }

    override fun processLogic() {
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_re).setOnClickListener {
            // Hands RESULT_OK back to the activity that started this screen, then closes it.
            setResult(Activity.RESULT_OK)
            finish()
        }
        findViewById<ConstraintLayout>(R.id.ll_play).setOnClickListener {
            // A tap during playback stops the audio and restores the play icon. stop leaves the
            // player in its stopped state, which is why the other branch begins with reset.
            if (mPlayer.isPlaying) {
                mPlayer.stop()
                findViewById<SVGAImageView>(R.id.siv_play).pauseAnimation()
                findViewById<ImageView>(R.id.iv_play_status).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_perfect_play))
            } else {
                // reset returns the player to its idle state so that setDataSource is accepted
                // again. If setting the source or starting async preparation throws, the tap ends
                // here and no listeners are set.
                mPlayer.reset()
                try {
                    mPlayer.setDataSource(this@VoiceInfoActivity.bean?.voice)
                    mPlayer.prepareAsync()
                } catch (e: Exception) {
                    return@setOnClickListener
                }

                // Playback begins only once async preparation finishes; this listener then shows
                // the animation over the tone text and switches to the pause icon.
                mPlayer.setOnPreparedListener { mp ->
                    mp.start()
                    findViewById<SVGAImageView>(R.id.siv_play).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_type_name).visibility = View.INVISIBLE
                    findViewById<SVGAImageView>(R.id.siv_play).startAnimation()
                    findViewById<ImageView>(R.id.iv_play_status).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_perfect_pause))
                }

                //播放结束
                mPlayer.setOnCompletionListener {
                    findViewById<SVGAImageView>(R.id.siv_play).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.tv_type_name).visibility = View.VISIBLE
                    findViewById<SVGAImageView>(R.id.siv_play).pauseAnimation()
                    findViewById<ImageView>(R.id.iv_play_status).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_perfect_play))
                }

                // Restores the same idle look as completion does; returning false tells
                // MediaPlayer the error is unhandled, so it then calls the completion listener
                // too.
                mPlayer.setOnErrorListener { mp, what, extra ->
                    findViewById<SVGAImageView>(R.id.siv_play).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.tv_type_name).visibility = View.VISIBLE
                    findViewById<SVGAImageView>(R.id.siv_play).pauseAnimation()
                    findViewById<ImageView>(R.id.iv_play_status).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_perfect_play))
                    false
                }
            }
        }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // Hide the re-identify button so it is not part of the shared image
            findViewById<TextView>(R.id.tv_re).visibility = View.GONE

            // Captures ll_share_view right after tv_re is hidden, then shows the bitmap in the
            // share dialog, whose callback here does nothing.
            val shareBitmap = ViewShotUtil().getBitmapFromView(findViewById<LinearLayout>(R.id.ll_share_view))

            DialogShareVoicePic(mContext, shareBitmap) {

            }.show()

            // A Handler on the current thread's looper brings the button back 200 ms later, after
            // the capture has been taken.
            Handler().postDelayed({
                findViewById<TextView>(R.id.tv_re).visibility = View.VISIBLE
            }, 200)
        }

    }
}
