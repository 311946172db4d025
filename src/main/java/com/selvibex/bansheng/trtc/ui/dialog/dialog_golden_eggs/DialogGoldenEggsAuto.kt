/*
 * Runs automatic egg strikes for a party, one egg per request. processLogic sends the first
 * request, and each success plays the SVGA animation, records the first result in auto_list, shows
 * its image, then requests again. The stop button only sets a flag, so the current round finishes
 * before the dialog closes and DialogGoldenEggsResult lists what was collected; a network error
 * closes it the same way at once. dismiss reports 0 to the listener and clears is_next, so delayed
 * callbacks still pending start no new round.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs

import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.result.DialogGoldenEggsResult
import com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.result.EggsResultBean
import com.selvibex.bansheng.util.ImageLoader
import com.opensource.svgaplayer.SVGAImageView

class DialogGoldenEggsAuto(var mContext: Context, var party_id: String, var mActionListener: (Int) -> Unit) :
    BaseDialog(mContext, R.style.custom_dialog2) {

    /**
     * Stays false for the first 2.5 s after processLogic, so early clicks on the stop button only
     * show warnings.
     */
    private var is_can_close = false
    /**
     * Set by the stop button and read only after the current animation ends, so stopping never
     * cuts a round short.
     */
    internal var wait_for_playback_to_complete = false
    internal var auto_list: MutableList<EggsResultBean> = ArrayList()
    /**
     * Cleared by dismiss so that delayed callbacks still queued after closing send no further
     * request.
     */
    internal var is_next = true
    private var doNotRepeatClick = "请不要短时间内重复点击"
    private var warning = "！"
    override fun getLayoutRes(): Int {
        return R.layout.dialog_golden_eggs_auto
    }

    override fun show() {
        super.show()
        val dialogWindow = window
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes
        lp?.width = ScreenUtils.getScreenWidth() * 8 / 10
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
    }

    override fun dismiss() {
        mActionListener(0)
        is_next = false
        super.dismiss()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_eggs_auto).setOnClickListener {
            if (is_can_close) {
                doNotRepeatClick = "请不要短时间内重复点击"
                warning = "！"
                wait_for_playback_to_complete = true
                findViewById<TextView>(R.id.tv_eggs_auto).isEnabled = false
                findViewById<TextView>(R.id.tv_eggs_auto).text = "已停止自动砸蛋"
            }else{
                ToastUtils.showShort(doNotRepeatClick)
                // Each early click appends warning, which then doubles, so after click k the
                // message has 10 + 2^k characters; the eleventh click passes 2048 (2058), shows
                // the long toast and stops the doubling.
                doNotRepeatClick += warning
                if(doNotRepeatClick.length > 2048){
                    ToastUtils.showLong("你手速是真快啊\uD83D\uDC4D\uD83C\uDFFB")
                }else {
                    warning += warning
                }
            }
        }
    }

    override fun initLogic() {

    }

    override fun processLogic() {
        startEggStrike(1)
        Handler().postDelayed({
            is_can_close = true
        }, 2500)
    }

    /**
     * 砸蛋
     */
    internal fun startEggStrike(num: Int) {
        Net.post(mContext, UrlUtils().eggStrike, mapOf("num" to num, "party_id" to party_id),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {

                    // A null response gives a null list, so the animation still plays but nothing
                    // is added to auto_list.
                    var eggs_list = if(t!=null){JSON.parseArray(JSON.toJSONString(t), EggsResultBean::class.java)}else{null}

                    playAnimation(eggs_list)
                }

                override fun onError(apiException: Throwable?) {

                    dismiss()
                    // Results gathered before the failure are still shown, even if there are none.
                    DialogGoldenEggsResult(mContext, auto_list, 2) {}.show()
                }
            })
    }

    /**
     * 砸蛋完毕后的展示动画
     */
    private fun playAnimation(list: List<EggsResultBean>?){
        mActionListener(9)
        findViewById<SVGAImageView>(R.id.siv_play).startAnimation()
        // Only the first item of each response is recorded, 2 s in, just before the image is
        // revealed at 2.2 s.
        Handler().postDelayed({
            if(!list.isNullOrEmpty()) {
                auto_list.add(list[0])
                ImageLoader.loadImage(
                    mContext,
                    findViewById<ImageView>(R.id.iv_egg_result),
                    list[0]?.getImage().toString()
                )
            }
        },2000)
        Handler().postDelayed({
            findViewById<SVGAImageView>(R.id.siv_play).pauseAnimation()
            findViewById<ImageView>(R.id.iv_egg_result).visibility = View.VISIBLE
            Handler().postDelayed({
                findViewById<SVGAImageView>(R.id.siv_play).stopAnimation(true)
                findViewById<ImageView>(R.id.iv_egg_result).visibility = View.GONE
                // Timeline from playAnimation: image shown at 2.2 s, hidden at 3.2 s, and this
                // check runs at 3.4 s.
                Handler().postDelayed({
                    if (is_next) {
                        if (wait_for_playback_to_complete) {
                            dismiss()
                            DialogGoldenEggsResult(
                                mContext,auto_list, 2
                            ) { }.show()
                        } else {
                            startEggStrike(1)
                        }
                    }
                },200)
            },1000)
        },2200)
    }
}
