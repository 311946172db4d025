/*
 * Bottom-anchored gift-sending dialog for a live room. onActivityCreated sizes the window, stores
 * the context, then runs initAll and then setListener; that order matters because both read
 * mContext and the child fragment. initAll adds a GiftFragment into fl1 and wires the send button.
 * setListener wires the recipient label (which opens a PopGiftRight through
 * DialogGiftSetListenerClosure3), the two recharge controls and the quantity plus/minus buttons.
 * Sending checks in turn for a checked gift, a non-zero count and a chosen recipient. It then
 * shows the gift in the gift_frame_2 strip and passes a ReqModelGift to
 * DialogLivePresent.sendGift.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_gift

import android.os.Bundle
import android.text.Editable
import android.util.DisplayMetrics
import android.view.Gravity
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
import org.greenrobot.eventbus.EventBus

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 直播内的送礼窗口
 */
class DialogGift : MyBaseDialog() {

    override fun getLayoutRes(): Int {
        return R.layout.dialog_gift
    }

    /**
     * Recipient candidates handed to the recipient popup; assigned by newInstance.
     */
    var beenRight: MutableList<GiftRightBean>? = null

    /*                            用户信息                                  */

    private var beenNobleUser: MutableList<InfoBean> = mutableListOf()
    private var checkedUserId: String? = null
    var popGiftRight: PopGiftRight? = null
    /**
     * Recipient the gift goes to. It is preset by newInstance and replaced when the user picks one
     * in the popup, and the send button refuses to send while it is null.
     */
    var beanResultRight: GiftRightBean? = null


    companion object {

        /**
         * Values are set on the instance's fields. groupId is later dereferenced with !! both for
         * the database lookup and for sendGift, so it must not be null.
         */
        fun newInstance(
                groupId: String?,
                beenRight: MutableList<GiftRightBean>?,
                beenResultRight: GiftRightBean?
        ): DialogGift {
            val fragment = DialogGift()
            fragment.groupId = groupId
            fragment.beenRight = beenRight
            fragment.beanResultRight = beenResultRight
            return fragment
        }
    }


    /**
     * mContext must be assigned before setListener, which loads a drawable with it; setWindow
     * needs the dialog to exist, which it does by this callback.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setWindow()
        mContext = activity!!
        initAll()
        setListener()
    }

    /**
     * Stretches the dialog to the full screen width while keeping its current height, and removes
     * the decor padding so content reaches the edges. It also pins the dialog to the bottom with
     * the MyDialogBottomIn animation.
     */
    private fun setWindow() {
        val dm = DisplayMetrics() //获取屏幕信息
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        dialog!!.window!!.setLayout(dm.widthPixels, dialog!!.window!!.attributes.height) //设置宽度
        dialog!!.window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = dialog!!.window!!.attributes
        lp.windowAnimations = R.style.MyDialogBottomIn
        lp.gravity = Gravity.BOTTOM
        dialog!!.window!!.attributes = lp
    }

    override fun getMPresenter(): MyBaseContract.Present<MyBaseContract.View> {
        return DialogLivePresent()
    }

    lateinit var fragmentHorLast: GiftFragment

    override fun initAll() {
        // Loads this group's InfoBean rows in a coroutine. beenNobleUser is replaced only when
        // rows exist, so otherwise it stays an empty list, and it may still be empty when initAll
        // returns.
        GlobalScope.launch(Dispatchers.Main) {
        val infoBeen = AppDatabase.instance.getInfoDao().listInfoByGroupId(groupId!!)
        if (!infoBeen.isNullOrEmpty()) {
            beenNobleUser = infoBeen
        }
    }

    val transaction = childFragmentManager.beginTransaction()
    val args = Bundle()
        args.putBoolean("is_bag", true)

    // fragmentHorLast has to be assigned here before any listener runs, because the send and
    // quantity handlers all read its checked gift.
    fragmentHorLast = GiftFragment.newInstance(args)
    transaction.add(R.id.fl1, fragmentHorLast)


    transaction.commit()

    view!!.findViewById<TextView>(R.id.tv_send_gift).setOnClickListener {
        if (fragmentHorLast.getCheckedGift() == null) {
            toast("请选择礼物")
        } else {
            // A checked gift whose own count is 0 is refused; the quantity field is not part of
            // this check.
            if (fragmentHorLast.getCheckedGift()!!.count == 0) {
                toast("空气不能送人")
            } else {
                if (null == beanResultRight) {
                    toast("请选择赠送用户")
                } else {
                    // The strip shows the gift image with a caption naming the recipient and the
                    // gift before the request is built.
                    view!!.findViewById<GiftSendLinerLayout>(R.id.gift_frame_2).addGift(
                            fragmentHorLast.getCheckedGift()!!.imageid,
                            "送给 ${beanResultRight!!.name}  ${fragmentHorLast.getCheckedGift()!!.name}")
                    // Sender fields and the recipient name come from the first stored InfoBean for
                    // this group. When there is none, the request carries only the recipient id,
                    // gift id and quantity.
                    val infoBeen = AppDatabase.instance.getInfoDao().listInfoByGroupId(this.groupId!!)
                    val model = ReqModelGift()
                    // The target user is taken from the recipient bean's id field.
                    model.to_user_id = beanResultRight!!.id!!
                    if (!infoBeen.isNullOrEmpty()) {
                        model.to_user_name = beanResultRight!!.name!!
                        model.from_user_name = infoBeen[0].user_name.toString()
                        model.from_user_avatar = infoBeen[0].user_avatar.toString()
                        model.from_user_id = infoBeen[0].user_id.toString()
                    }
                    model.gift_id = fragmentHorLast.getCheckedGift()!!.id
                    // An empty quantity field falls back to "1"; any other text is sent as typed.
                    model.num = view!!.findViewById<EditText>(R.id.et_num_gift).text.toString().ifEmpty { "1" }
                    MyApplication.orderId = null
                    (mPresenter as DialogLivePresent).sendGift(this@DialogGift.groupId!!, model)
                }
            }
        }
    }

}

override fun setListener() {
    // The label starts with the up arrow. setBounds is needed because setCompoundDrawables draws
    // the drawable with the bounds it already has.
    var dr = ActivityCompat.getDrawable(mContext, R.mipmap.ic_gift_right_up)
    dr!!.setBounds(0, 0, dr.minimumWidth, dr.minimumHeight)
    view!!.findViewById<TextView>(R.id.tv_count_gift_to).setCompoundDrawables(dr, null, null, null)
    view!!.findViewById<TextView>(R.id.tv_count_gift_to).setOnClickListener(DialogGiftSetListenerClosure3(this))
    // Both recharge controls post the same EventModel with id "lottery" on the default EventBus;
    // the dialog itself does nothing further.
    view!!.findViewById<ImageView>(R.id.iv_recharge).setOnClickListener {
        val model = EventModel()
        model.id = "lottery"
        EventBus.getDefault().post(model)
    }
    view!!.findViewById<TextView>(R.id.tv_recharge).setOnClickListener {
        val model = EventModel()
        model.id = "lottery"
        EventBus.getDefault().post(model)
    }
    // With an empty field, the first step writes "1" and puts the cursor after it, and the
    // increment below then runs. One tap on an empty field therefore gives "2"; "4" gives "5".
    view!!.findViewById<ImageView>(R.id.btnSendGiftPlus).setOnClickListener {
        val giftBean = fragmentHorLast.getCheckedGift()
        if (giftBean == null) {
            toast("请选择礼物")
        } else {
            if (view!!.findViewById<EditText>(R.id.et_num_gift).text.toString().isNullOrEmpty()) {
                view!!.findViewById<EditText>(R.id.et_num_gift).text =
                        Editable.Factory().newEditable("1")
                view!!.findViewById<EditText>(R.id.et_num_gift).setSelection(1)
            }

            if (view!!.findViewById<EditText>(R.id.et_num_gift).text.toString().isEmpty()) {
                toast("数量不能为空")
            } else {
                val n = view!!.findViewById<EditText>(R.id.et_num_gift).text.toString().toInt()
                if (n >= 0) view!!.findViewById<EditText>(R.id.et_num_gift).text =
                        Editable.Factory().newEditable((n + 1).toString())
            }
        }
    }
    // The value never goes below 0: an empty field becomes "0", "1" becomes "0" and "0" stays.
    view!!.findViewById<ImageView>(R.id.btnSendGiftMinus).setOnClickListener {
        val giftBean = fragmentHorLast.getCheckedGift()

        if (giftBean == null) {
            toast("请选择礼物")
        } else {
            if (view!!.findViewById<EditText>(R.id.et_num_gift).text.toString().isNullOrEmpty()) {
                view!!.findViewById<EditText>(R.id.et_num_gift).text =
                        Editable.Factory().newEditable("0")
            } else {
                val n = view!!.findViewById<EditText>(R.id.et_num_gift).text.toString().toInt()
                if (n >= 1) view!!.findViewById<EditText>(R.id.et_num_gift).text =
                        Editable.Factory().newEditable((n - 1).toString())
            }
        }
    }


}

}
