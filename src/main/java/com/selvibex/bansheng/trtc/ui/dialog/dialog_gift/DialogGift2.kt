/*
 * Live-room gift dialog backed by a GiftChildFragment, with login gating, hold-to-repeat sending
 * and a delayed request. onActivityCreated sizes the window, runs initAll and setListener, then
 * asks DialogLivePresent for the room's gifts. A tap on the send button runs sendGift, which shows
 * the gift in the gift_frame_2 strip at once and schedules the request on the shared Timer five
 * seconds later. A long press schedules a 400 ms repeating task that re-clicks the send button
 * until the finger lifts or the gesture is cancelled. onDestroy cancels the Timer, dropping any
 * request still waiting.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift

import android.os.Bundle
import android.text.Editable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.selvibex.bansheng.R
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.gift_right.GiftRightBean
import com.selvibex.bansheng.trtc.ui.dialog.dialog_gift.gift_right.PopGiftRight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class DialogGift2 : MyBaseDialog() {


    override fun getLayoutRes(): Int {
        return R.layout.dialog_gift_2
    }




    var beenRight: MutableList<GiftRightBean>? = null

    /*                            用户信息                                  */

    val timer = Timer()
    /**
     * Holds the current hold-to-repeat task, which runs on the same single Timer thread as the
     * delayed sends. Each long press overwrites it, and ACTION_UP or ACTION_CANCEL cancels it.
     */
    private var repeatTask: TimerTask? = null
    private var beenNobleUser: MutableList<InfoBean> = mutableListOf()
    private var checkedUserId: String? = null

    var popGiftRight: PopGiftRight? = null
    /**
     * Chosen recipient. sendGift refuses to send while it is null, and the delayed task reads it
     * again when it fires.
     */
    var beanResultRight: GiftRightBean? = null


    companion object {
        @JvmStatic
        fun newInstance(
                groupId: String?,
                beenRight: MutableList<GiftRightBean>?,
                beenResultRight: GiftRightBean?
        ): DialogGift2 {
            val fragment = DialogGift2()
            fragment.groupId = groupId
            fragment.beenRight = beenRight
            fragment.beanResultRight = beenResultRight
            return fragment
        }
    }

    /**
     * mContext is set before setListener, which loads a drawable with it. The gift query goes out
     * only after initAll has committed the child fragment.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setWindow()
        mContext = activity!!
        initAll()
        setListener()
        (mPresenter as DialogLivePresent).queryRoomGifts(this.groupId)
    }

    override fun getMPresenter(): MyBaseContract.Present<MyBaseContract.View> {
        return DialogLivePresent()
    }

    /**
     * Same sizing as the other gift dialog, but skipped when there is no dialog yet, and using the
     * MyDialogBottomIn2 animation.
     */
    private fun setWindow() {
        if (null != dialog) {
            val dm = DisplayMetrics() //获取屏幕信息
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            dialog?.window?.setLayout(dm.widthPixels, dialog!!.window!!.attributes.height) //设置宽度
            dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
            val lp = dialog?.window?.attributes
            lp?.windowAnimations = R.style.MyDialogBottomIn2
            lp?.gravity = Gravity.BOTTOM
            dialog?.window?.attributes = lp
        }
    }

    lateinit var fragmentHorLast: GiftChildFragment

    override fun initAll() {
        // beenNobleUser is filled asynchronously, and only when the group has stored rows.
        GlobalScope.launch(Dispatchers.Main) {
            val infoBeen = AppDatabase.instance.getInfoDao().listInfoByGroupId(groupId!!)
            if (!infoBeen.isNullOrEmpty()) {
                beenNobleUser = infoBeen
            }
        }
        val transactionMain = childFragmentManager.beginTransaction()
        // The dialog's own arguments bundle is modified and handed to the child. If the dialog has
        // none, args is null, the child gets no arguments and its is_bag reads false.
        val args = arguments
        args?.putBoolean("is_bag", true)
        fragmentHorLast = GiftChildFragment.newInstance(args)

        transactionMain.replace(R.id.fl_sub_1, fragmentHorLast)
        // commitAllowingStateLoss does not throw when the host state is already saved, but the
        // transaction may then be lost on restore.
        transactionMain.commitAllowingStateLoss()
        // Taps go to sendGift; the long-press repeater reaches the same path through performClick.
        view?.findViewById<TextView>(R.id.tv_send_gift)?.setOnClickListener { sendGift() }
    }

    override fun setListener() {
        var dr = ActivityCompat.getDrawable(mContext, R.mipmap.ic_gift_right_up)
        dr!!.setBounds(0, 0, dr.minimumWidth, dr.minimumHeight)
        view?.findViewById<TextView>(R.id.tv_count_gift_to)
            ?.setOnClickListener(
                DialogGift2SetListenerClosure3(
                    this
                )
            )
        // Both recharge controls only show a toast; no recharge flow starts from this dialog.
        view?.findViewById<View>(R.id.tv_recharge)?.setOnClickListener {
            toast("请先关注主播再进行充值")
        }

        view?.findViewById<View>(R.id.tv_recharge2)?.setOnClickListener {
            toast("请先关注主播再进行充值")
        }

        // An empty field is first set to "1" and then incremented, so one tap on an empty field
        // gives "2"; "4" gives "5".
        view?.findViewById<ImageView>(R.id.btnSendGiftPlus)?.setOnClickListener {
            val giftBean = fragmentHorLast.getCheckedGift()
            if (giftBean == null) {
                toast("请选择礼物")
            } else {
                if (view!!.findViewById<EditText>(R.id.et_num_gift).text.toString()
                        .isNullOrEmpty()
                ) {
                    view!!.findViewById<EditText>(R.id.et_num_gift).text =
                        Editable.Factory().newEditable("1")
                    view!!.findViewById<EditText>(R.id.et_num_gift).setSelection(1)
                }
                var n = 0
                if (view!!.findViewById<EditText>(R.id.et_num_gift).text.toString()
                        .isEmpty()
                ) {
                    toast("数量不能为空")
                } else {
                    n = view!!.findViewById<EditText>(R.id.et_num_gift).text.toString().toInt()
                    if (n >= 0)
                        view!!.findViewById<EditText>(R.id.et_num_gift).text =
                            Editable.Factory()
                                .newEditable((n + 1).toString())
                }
            }
        }
        // The value stops at 0: an empty field becomes "0", "1" becomes "0" and "0" stays.
        view?.findViewById<ImageView>(R.id.btnSendGiftMinus)?.setOnClickListener {
            val giftBean = fragmentHorLast.getCheckedGift()
            var n = 0
            if (giftBean == null) {
                toast("请选择礼物")
            } else {
                if (view!!.findViewById<EditText>(R.id.et_num_gift).text.toString()
                        .isNullOrEmpty()
                ) {
                    view!!.findViewById<EditText>(R.id.et_num_gift).text =
                        Editable.Factory().newEditable("0")
                } else {
                    n = view!!.findViewById<EditText>(R.id.et_num_gift).text.toString().toInt()
                    if (n >= 1)
                        view!!.findViewById<EditText>(R.id.et_num_gift).text =
                            Editable.Factory()
                                .newEditable((n - 1).toString())
                }
            }
        }

        // Holding the button starts a blink and schedules a task with no initial delay and a 400
        // ms period. Each tick posts performClick to the main thread, because views must be
        // touched there. Holding for about one second ticks at 0, 400 and 800 ms, which means
        // three sendGift calls.
        view?.findViewById<TextView>(R.id.tv_send_gift)?.setOnLongClickListener {
            view!!.findViewById<TextView>(R.id.tv_send_gift).startAnimation(
                AnimationUtils.loadAnimation(
                    mContext,
                    R.anim.alpha_repeat
                )
            )

            timer?.schedule(object : TimerTask() {
                override fun run() {
                    GlobalScope.launch(Dispatchers.Main) {
                        view?.findViewById<TextView>(R.id.tv_send_gift)?.performClick()
                    }
                }
            }.also { repeatTask = it }, 0, 400)

            // Returning true consumes the long press, so the ordinary click is not fired as well
            // when the finger lifts.
            return@setOnLongClickListener true
        }
        // Stops the repeater and the blink on lift or cancel. Returning false leaves the event to
        // the view's own handling, which the click and long-press listeners depend on.
        view?.findViewById<TextView>(R.id.tv_send_gift)
            ?.setOnTouchListener { v, event ->
                when (event?.action) {
                    MotionEvent.ACTION_UP -> {
                        repeatTask?.cancel()
                        view!!.findViewById<TextView>(R.id.tv_send_gift).clearAnimation()
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        repeatTask?.cancel()
                        view!!.findViewById<TextView>(R.id.tv_send_gift).clearAnimation()
                    }
                    else -> {
                    }
                }
                return@setOnTouchListener false
            }
    }

    /**
     * The checks run in order: gift checked, recipient set, user logged in, quantity not empty. A
     * logged-out user gets the host activity's login dialog instead.
     */
    private fun sendGift() {
        if (fragmentHorLast.getCheckedGift() == null) {
            toast("请选择礼物")
        } else {
            if (null == beanResultRight) {
                toast("请选择赠送用户")
            } else if (MyApp.isLogion()) {
                val num = view!!.findViewById<EditText>(R.id.et_num_gift).text.toString()
                if (num.isEmpty()) {
                    toast("数量不能为空")
                    return
                }
                // The strip always shows at least one gift: "5" shows 5, while "1" or "0" show 1.
                // The request still carries the parsed number, so "05" is sent as "5" and "0" as
                // "0".
                if (num.toInt() > 1)
                    view!!.findViewById<GiftSendLinerLayout>(R.id.gift_frame_2)
                        .addGiftBean(
                            fragmentHorLast.getCheckedGift()!!,
                            num.toInt()
                        )
                else
                    view!!.findViewById<GiftSendLinerLayout>(R.id.gift_frame_2)
                        .addGiftBean(
                            fragmentHorLast.getCheckedGift()!!,
                            1
                        )
                // The request is built on the Timer thread five seconds later. The gift and
                // recipient are read when the task fires, while num was fixed at click time. Every
                // click, including each repeat tick, queues its own request.
                timer?.schedule(object : TimerTask() {
                    override fun run() {
                        val infoBeen = AppDatabase.instance.getInfoDao()
                            .listInfoByGroupId(this@DialogGift2.groupId!!)
                        val model = ReqModelGift()
                        // The target user is taken from the recipient bean's user_id field.
                        model.to_user_id = beanResultRight!!.user_id!!
                        model.to_user_name = beanResultRight!!.name.toString()
                        // Sender fields come from the first stored InfoBean of this group and stay
                        // unset when there is none.
                        if (!infoBeen.isNullOrEmpty()) {
                            model.from_user_name = infoBeen[0].user_name.toString()
                            model.from_user_avatar = infoBeen[0].user_avatar.toString()
                            model.from_user_id = infoBeen[0].user_id.toString()
                        }
                        model.gift_id = fragmentHorLast.getCheckedGift()!!.id
                        model.num = num.toInt().toString()
                        MyApplication.orderId = null
                        (mPresenter as DialogLivePresent).sendGift(this@DialogGift2.groupId!!, model)
                        // Cancels only this one-shot task; the Timer stays usable for later tasks.
                        cancel()
                    }
                }, 5000)

            } else {
                (activity as MyBaseActivity?)?.initLoginDialog()
            }
        }
    }

    /**
     * Timer.cancel discards every scheduled task, so requests still waiting out their five seconds
     * and any running repeater are dropped. The Timer cannot schedule anything afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }
}
