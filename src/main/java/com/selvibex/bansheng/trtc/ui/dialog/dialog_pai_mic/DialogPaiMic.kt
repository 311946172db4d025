/*
 * Bottom dialog that shows the room's mic queue. initLogic creates the adapter, setListener wires
 * the take-to-mic item button and the apply/cancel button, and processLogic loads the list.
 * getList is public so callbacks such as DialogPaiMicSetListenerClosure5x2 can reload the list
 * after a change.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_pai_mic

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ScreenUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.util.EventBusUtils
import kotlinx.android.synthetic.main.dialog_pai_mic.*

/**
 * 排麦：排麦列表，自己排麦/取消排麦，房主和管理员可把排麦的人抱上麦（index 为要上的麦位，-1 为任一空麦位）
 */
class DialogPaiMic(
    var mContext: Context,
    var party_id: String,
    var index: Int,
    var role: Int,
    var mActionListener: (user_id: String, index: Int?) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog4) {

    // setListener reaches this through ?., so if it ran before initLogic the item click listener
    // would silently not be set.
    var adapter: PaiMicAdapter? = null

    override fun getLayoutRes(): Int = R.layout.dialog_pai_mic

    // The width, 60% height, gravity and animation are applied after super.show(), so they are set
    // again on every show.
    override fun show() {
        super.show()
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = ScreenUtils.getScreenHeight() * 6 / 10
        window?.attributes = params
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun initLogic() {
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter = PaiMicAdapter(mutableListOf(), role)
        adapter?.bindToRecyclerView(rv)
    }

    override fun setListener() {
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = this.adapter?.getItem(position)
            when (view.id) {
                R.id.tv_bao -> {// 抱上麦
                    // The clicked user's id, or "" when the item is missing, is passed with this
                    // dialog's target index, and then the dialog closes.
                    mActionListener(item?.user_id ?: "", index)
                    dismiss()
                }
            }
        }
        tv_pai.setOnClickListener(DialogPaiMicSetListenerClosure5(this))
    }

    override fun processLogic() {
        getList()
    }

    fun getList() {
        Net.post(mContext, UrlUtils().lineUpList, mapOf("party_id" to party_id), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // A null result becomes an empty list. Otherwise the value is written back to a
                // JSON string and parsed as PaiMicBean, which converts the generic parsed object
                // into typed rows.
                val list = if (t == null) mutableListOf() else JSON.parseArray(JSON.toJSONString(t), PaiMicBean::class.java)
                adapter?.setNewData(list)
                tv_title.text = "排麦列表(${list.size})"
                // The button reads cancel when the current user's id is in the queue, and apply
                // otherwise.
                tv_pai.text = if (list.any { it.user_id == MyApplication.getInstance().user_2.userinfo.id }) "取消排麦" else "申请排麦"
                // Event 204 carries the queue length as text, so other screens can show the count
                // after each load.
                EventBusUtils.post(EventBusUtils.EventMessage(204, list.size.toString()))
            }

            // Errors leave the list, title and button label as they were.
            override fun onError(apiException: Throwable?) {
            }
        })
    }
}
