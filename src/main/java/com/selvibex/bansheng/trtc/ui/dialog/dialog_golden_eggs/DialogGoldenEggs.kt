/*
 * Runs a golden-egg draw dialog for a party: it loads hammer data from the server, posts strike
 * requests for 1, 10 or 100 eggs, and plays the result animation. Opening the dialog calls
 * getEggsInfo, whose parsed EggsInfoBean supplies the hammer count, the buy-hammer price and the
 * rule text; buying hammers, or code 9 from the auto dialog, calls it again. Each strike button
 * disables all strike buttons before posting a request tagged with type 1 (single) or 2 (multi).
 * setStrikeButtonTrue re-enables them, and playAnimation calls it 2.2 seconds after it starts.
 * Type 1 results collect in auto_list, which a result dialog shows after the animation ends.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs

import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.award.DialogGoldenEggsAward
import com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.buyhammer.DialogBuyHammer
import com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.result.DialogGoldenEggsResult
import com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.result.EggsResultBean
import com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.rule.DialogGoldenEggsRule
import com.selvibex.bansheng.util.ImageLoader
import com.opensource.svgaplayer.SVGAImageView

/**
 * mActionListener receives 1 when the first icon is tapped, just before the dialog closes.
 */
class DialogGoldenEggs constructor(
    var mContext: Context,
    var party_id: String,
    var mActionListener: (Int?) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog2) {
    /**
     * Starts as an empty bean, so the price and rule lookups have a non-null object before the
     * first response; getEggsInfo replaces it on each success.
     */
    var bean: EggsInfoBean? = EggsInfoBean()
    /**
     * Gets the first item of each type 1 result in playAnimation; only the single-strike button
     * clears it, so 10 and 100 strikes leave earlier entries in place.
     */
    internal var auto_list: MutableList<EggsResultBean> = ArrayList()
    /**
     * Guards only the auto button: it goes false when the auto dialog opens and true again 1250 ms
     * after that dialog reports code 0.
     */
    private var is_can_click = true
    /**
     * Toast text for a rejected auto click; each rejection appends warning to it, and a new auto
     * dialog resets it.
     */
    private var doNotRepeatClick = "请不要点这么快！"
    /**
     * Doubles in length after each rejected click, so the toast grows by 1, 2, 4, 8 and so on
     * characters.
     */
    private var warning = "！"
    override fun getLayoutRes(): Int {
        return R.layout.dialog_golden_eggs
    }

    override fun show() {
        super.show()
        val dialogWindow = window
        val lp = dialogWindow?.attributes
        //        获取屏幕尺寸
        val screenWidth = ScreenUtils.getScreenWidth()
//        获取屏幕尺寸所需要乘以的系数
        val multiple = 8
//        得到我们所需设置的宽
        val width = screenWidth * multiple / 10
        lp?.width = width //宽度
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT//高度
        // The changed attributes only take effect once they are assigned back to the window, which
        // needs super.show() to have created it.
        dialogWindow?.attributes = lp
        dialogWindow?.setGravity(Gravity.CENTER)
    }

    override fun processLogic() {
    }

    override fun initLogic() {
        // Loads the hammer info as soon as the dialog's logic starts, so the count and price are
        // filled before the user buys or strikes.
        getEggsInfo()
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun setListener() {
        val iv_close = findViewById<View>(R.id.iv_close) as ImageView
        iv_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        val ll_buy_hammer = findViewById<View>(R.id.ll_buy_hammer) as LinearLayout
        ll_buy_hammer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Falls back to a price of 0 while bean is null; the callback refreshes the hammer
                // count after a purchase.
                val dialogBuyHammer = DialogBuyHammer(mContext, bean?.hammerPrice ?: 0,{ getEggsInfo() })
                dialogBuyHammer!!.show()
            }
        })
        val tv_eggs1 = findViewById<View>(R.id.tv_eggs1) as TextView
        tv_eggs1.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // A new single strike starts a fresh batch for the combined result dialog that
                // playAnimation shows.
                auto_list.clear()
                // Type 1 selects the single-egg path in playAnimation; 10 and 100 strikes use type
                // 2.
                startEggStrike(1,1)
                setStrikeButtonFalse()
            }
        })
        val tv_eggs10 = findViewById<View>(R.id.tv_eggs10) as TextView
        tv_eggs10.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                startEggStrike(10,2)
                setStrikeButtonFalse()
            }
        })
        val tv_eggs100 = findViewById<View>(R.id.tv_eggs100) as TextView
        tv_eggs100.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                startEggStrike(100,2)
                setStrikeButtonFalse()
            }
        })
        val tv_eggs_auto = findViewById<View>(R.id.tv_eggs_auto) as TextView
        tv_eggs_auto.setOnClickListener (object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if(is_can_click){
                    doNotRepeatClick = "请不要点这么快！"
                    warning="！"
                    // Set before the auto dialog opens, so taps made while it is open show the
                    // warning toast instead of opening a second one.
                    is_can_click = false
                    val siv_egg = findViewById<View>(R.id.iv_egg) as ImageView
                    siv_egg.visibility = View.INVISIBLE

                    val dialogGoldenEggsAuto = DialogGoldenEggsAuto(mContext,party_id, {
                        // Code 0 shows the egg again and unlocks the button after a 1250 ms delay;
                        // code 9 refreshes hammer info; any other code is ignored.
                        if(it==0){
                            val siv_egg = findViewById<View>(R.id.iv_egg) as ImageView
                            siv_egg.visibility = View.VISIBLE
                            Handler().postDelayed(object : Runnable {
                                override fun run() {
                                    is_can_click = true
                                }
                            }, 1250)

                        }else if(it==9){
                            getEggsInfo()
                        }
                    })
                    dialogGoldenEggsAuto.show()
                }else{
                    ToastUtils.showShort(doNotRepeatClick)
                    // Worked growth: the 8-character message becomes 9, 11, 15, 23 characters,
                    // i.e. 7 + 2^k after k rejections, so it passes 2048 on the 11th (2055).
                    doNotRepeatClick += warning
                    // Once past 2048, warning stops doubling but is still appended, and this
                    // second toast shows on every later rejection.
                    if(doNotRepeatClick.length > 2048){
                        ToastUtils.showShort("不用试了，没什么特别的。")
                    }else{
                        warning += warning
                    }
                }
            }
        })
        val iv_eggs_ic1 = findViewById<View>(R.id.iv_eggs_ic1) as ImageView
        iv_eggs_ic1.setOnClickListener (object : View.OnClickListener{
            override fun onClick(p0: View?) {
                mActionListener.invoke(1)
                dismiss()
            }
        })
        val iv_eggs_ic2 = findViewById<View>(R.id.iv_eggs_ic2) as ImageView
        iv_eggs_ic2.setOnClickListener (object : View.OnClickListener{
            override fun onClick(p0: View?) {
                val dialogGoldenEggsAward = DialogGoldenEggsAward(mContext,DialogGoldenEggsSetListenerClosure8x1)
                dialogGoldenEggsAward.show()
            }
        })
        val iv_help = findViewById<View>(R.id.iv_help) as ImageView
        iv_help.setOnClickListener (object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Passes the rule text from the last info response, or an empty string if bean is
                // null.
                val dialogGoldenEggsRule = DialogGoldenEggsRule(mContext,bean?.playdetail ?: "",DialogGoldenEggsSetListenerClosure9x1)
                dialogGoldenEggsRule.show()
            }
        })
    }

    fun getEggsInfo() {
        val url = UrlUtils().getEggsInfo

        // The false flag is passed to Net.Callback with every request the dialog makes, including
        // the strike requests.
        Net.post(mContext, url, emptyMap(), object : Net.Callback(mContext, false) {
            override fun onSuccess(bean: Any?) {

                // Turns the untyped response back into JSON and parses it again to get a typed
                // EggsInfoBean.
                this@DialogGoldenEggs.bean =
                    JSON.parseObject(JSON.toJSONString(bean), EggsInfoBean::class.java)
                findViewById<TextView>(R.id.tv_hammer_num).setText(this@DialogGoldenEggs.bean?.hammerNum?:"0")
            }
            override fun onError(apiException: Throwable?) {
                // Any failure to load hammer info closes the whole dialog.
                dismiss()
            }
        })
    }

    private fun startEggStrike(num: Int, type: Int) {
        val url = UrlUtils().eggStrike
        val params = mapOf("num" to num, "party_id" to party_id)
        // The callback object gets this dialog plus the strike type, so the result handling can
        // tell single from multi strikes.
        Net.post(mContext, url, params, DialogGoldenEggsStartEggStrikeClosure(this, type, mContext, false))
    }
    private fun setStrikeButtonFalse(){
        findViewById<TextView>(R.id.tv_eggs1).isEnabled = false
        findViewById<TextView>(R.id.tv_eggs10).isEnabled = false
        findViewById<TextView>(R.id.tv_eggs100).isEnabled = false
        findViewById<TextView>(R.id.tv_eggs_auto).isEnabled = false
        // Hides the previous single-strike result image so it does not linger during the next
        // strike.
        findViewById<ImageView>(R.id.iv_egg_result).visibility = View.GONE
    }
    public fun setStrikeButtonTrue(){
        findViewById<TextView>(R.id.tv_eggs1).isEnabled = true
        findViewById<TextView>(R.id.tv_eggs10).isEnabled = true
        findViewById<TextView>(R.id.tv_eggs100).isEnabled = true
        findViewById<TextView>(R.id.tv_eggs_auto).isEnabled = true
    }
    /**
     * A null list skips the SVGA animation and the result display, but the timers still run and
     * re-enable the buttons. A type other than 1 or 2 only re-enables them.
     */
    public fun playAnimation(list: MutableList<EggsResultBean>?,type:Int?){
        if(list != null){
            val siv_egg = findViewById<View>(R.id.iv_egg) as ImageView
            siv_egg.visibility = View.INVISIBLE
            val siv_play = findViewById<View>(R.id.siv_play) as SVGAImageView
            siv_play.startAnimation()
        }
        // At 2000 ms the animation is still playing. Type 1 adds the first result to auto_list and
        // loads its image into the hidden result view. Type 2 opens the result dialog with the
        // whole list.
        Handler().postDelayed(object : Runnable{
            override fun run() {
//                本次播放动画结束，停留一秒上黄金蛋，再出弹窗
                if(type==1){
                    if(list != null) {
                        if(list.isNotEmpty()) {
                            auto_list.add(list.get(0));
                            val siv_egg_result = findViewById<View>(R.id.iv_egg_result) as ImageView
                            ImageLoader.loadImage(mContext, siv_egg_result, list.get(0).image.toString())
                        }
                    }
                }else if(type==2){
                    val dialogGoldenEggsResult = DialogGoldenEggsResult(mContext,list,type,{ })
                    dialogGoldenEggsResult!!.show()
                }
            }
        },2000)
        // At 2200 ms, type 1 pauses the animation and reveals the loaded prize. Type 2 brings back
        // the idle egg. Then all strike buttons are re-enabled.
        Handler().postDelayed(object : Runnable{
            override fun run() {
//                本次播放动画结束，停留一秒上黄金蛋，再出弹窗
                if(type==1){
                    val siv_play = findViewById<View>(R.id.siv_play) as SVGAImageView
                    siv_play.pauseAnimation()
                    val siv_egg_result = findViewById<View>(R.id.iv_egg_result) as ImageView
                    siv_egg_result.visibility = View.VISIBLE
                    // At 3200 ms in total, type 1 restores the idle egg, clears the animation and
                    // result image, and resets the auto button. It then shows every result
                    // collected in auto_list so far.
                    Handler().postDelayed(object :Runnable{
                        override fun run() {
                            val siv_egg = findViewById<View>(R.id.iv_egg) as ImageView
                            siv_egg.visibility = View.VISIBLE
                            val siv_play = findViewById<View>(R.id.siv_play) as SVGAImageView
                            siv_play.stopAnimation(true);
                            val siv_egg_result = findViewById<View>(R.id.iv_egg_result) as ImageView
                            siv_egg_result.visibility = View.GONE
                            findViewById<TextView>(R.id.tv_eggs_auto).setText("自动砸蛋")
                            findViewById<TextView>(R.id.tv_eggs_auto).isEnabled = true
                            if (auto_list!!.size > 0) {
                                val dialogGoldenEggsResult = DialogGoldenEggsResult(mContext,auto_list,2,{ })
                                dialogGoldenEggsResult!!.show()
                            }
                        }
                    },1000)
                }else if(type==2){
                    val siv_egg = findViewById<View>(R.id.iv_egg) as ImageView
                    siv_egg.visibility = View.VISIBLE
                }
                setStrikeButtonTrue()
            }
        },2200)
    }
}
