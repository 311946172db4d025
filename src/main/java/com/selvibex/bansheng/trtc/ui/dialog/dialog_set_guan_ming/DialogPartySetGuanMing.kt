/*
 * Shows a bottom-sheet dialog that lists users returned for a party search and lets the operator
 * grant or revoke a naming flag on one of them. initLogic builds the empty list and, when
 * namingBean already has an id, loads users with its u_id; the search key on the input field loads
 * users again with the typed text. getData replaces the list and flags the row whose id equals
 * namingBean.id. Tapping a row's tv_remove asks for confirmation, posts setNaming with type 1 or
 * 0, then updates the row, namingBean and posts an EventBus message 211 with a TYPE_ROOM_NAMING
 * BaseEntity. namingBean is the shared state that links loading, highlighting and the two confirm
 * handlers.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_set_guan_ming

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.trtc.ui.room.JoinPartyBean
import com.selvibex.bansheng.trtc.ui.room.bean.BaseEntity
import com.selvibex.bansheng.util.EventBusUtils

/**
 * party_id is sent with every request; namingBean holds the current name holder and is replaced
 * with an empty bean when null.
 */
class DialogPartySetGuanMing(
    var mContext: Context,
    var party_id: String,
    var namingBean: JoinPartyBean.NamingBean?,
    var mActionListener: (Int) -> Unit
) :
    BaseDialog(mContext, R.style.custom_dialog) {
    /**
     * Assigned in initLogic; every use goes through ?., so calls made while it is still null do
     * nothing.
     */
    var adapter: GuanMingAdapter? = null

    /**
     * Window attributes are changed after super.show() so they apply to the shown window: full
     * width, bottom gravity, and 6/10 of the screen height.
     */
    override fun show() {
        super.show()
        val manager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        // Multiplying before dividing keeps integer precision, e.g. a 1999 px screen gives
        // 1999*6/10 = 1199 px.
        lp?.height = ScreenUtils.getScreenHeight() * 6 / 10
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)

        window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_party_set_guan_ming
    }

    override fun initLogic() {
        // The adapter starts with an empty list and is bound to the same RecyclerView whose layout
        // manager is set here.
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(mContext)
        adapter = GuanMingAdapter(mutableListOf())
        adapter?.bindToRecyclerView(findViewById(R.id.rv))

        // Ensures later writes such as namingBean?.u_id = ... land in an object instead of being
        // skipped.
        if (null == namingBean)
            namingBean = JoinPartyBean.NamingBean()

        // Loads only when a holder id exists, but searches by that holder's u_id, falling back to
        // "" when u_id is null.
        if (!namingBean?.id.isNullOrEmpty()){
            getData(namingBean?.u_id?:"")
        }
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<EditText>(R.id.et_search_content).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
                // Only the IME search action is consumed (true); any other action returns false so
                // the default editor handling still runs.
                return when (p1) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        getData(findViewById<EditText>(R.id.et_search_content).text.toString())
                        true
                    }
                    else -> false
                }
            }

        })

        findViewById<EditText>(R.id.et_search_content).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Shows the clear icon only while the field has text, hiding it again when the
                // text becomes empty.
                if (findViewById<EditText>(R.id.et_search_content).text.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.iv_search_clear).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.iv_search_clear).visibility = View.VISIBLE
                }
            }
        })

        findViewById<ImageView>(R.id.iv_search_clear).setOnClickListener {
            // Emptying the text fires afterTextChanged, which hides this icon; the list itself is
            // not reloaded.
            findViewById<EditText>(R.id.et_search_content).setText("")
        }

        adapter?.setOnItemChildClickListener { _, view, position ->
            val item = adapter?.getItem(position) as GuanMingUserBean?
            when (view?.id) {
                R.id.tv_remove -> {
                    if (item?.isIs_set == true){
                        /**取消冠名人身份**/
                        AlertDialog.Builder(mContext)
                            .setMessage("取消${item?.nickname}冠名人身份？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定",object : DialogInterface.OnClickListener {
                                override fun onClick(p0: DialogInterface?, p1: Int) {
                                    // type 0 in the setNaming request removes the flag for this
                                    // user in party_id.
                                    Net.post(mContext, UrlUtils().setNaming, mapOf(
                                        "party_id" to party_id,
                                        "user_id" to item?.id,
                                        "type" to 0
                                    ), object : Net.Callback(mContext, true) {
                                        override fun onSuccess(data: Any?) {
                                            // Only the tapped row changes in place, and namingBean
                                            // is reset to a new bean so later id matching no
                                            // longer points at this user.
                                            item?.isIs_set = false
                                            adapter?.notifyDataSetChanged()
                                            namingBean = JoinPartyBean.NamingBean()

                                            val baseEntity = BaseEntity()
                                            baseEntity.type = BaseEntity.TYPE_ROOM_NAMING
                                            // A null content in the 211 event carries the removal,
                                            // while the grant path sends JSON.
                                            baseEntity.content = null
                                            EventBusUtils.post(EventBusUtils.EventMessage(
                                                211, baseEntity))
                                        }

                                        override fun onMessage(code: Int, msg: String) {
                                            // Calls the base handling first, then shows the server
                                            // message as a short toast.
                                            super.onMessage(code, msg)
                                            ToastUtils.showShort(msg)
                                        }

                                        // Nothing is done here, so a failed request leaves the row
                                        // and namingBean unchanged.
                                        override fun onError(e: Throwable?) {

                                        }

                                    })
                                }
                            })
                            .show()
                    }else{
                        AlertDialog.Builder(mContext)
                            .setMessage("是否确认设置${item?.nickname}为房间冠名人？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定",object : DialogInterface.OnClickListener {
                                override fun onClick(p0: DialogInterface?, p1: Int) {
                                    // type 1 in the same endpoint sets the flag for the chosen
                                    // user.
                                    Net.post(mContext, UrlUtils().setNaming, mapOf(
                                        "party_id" to party_id,
                                        "user_id" to item?.id,
                                        "type" to 1
                                    ), object : Net.Callback(mContext, true) {
                                        override fun onSuccess(data: Any?) {
                                            item?.isIs_set = true
                                            adapter?.notifyDataSetChanged()

                                            // Copies the row into namingBean so the next getData
                                            // flags this row by id and the event below carries
                                            // these four fields.
                                            namingBean?.u_id = item?.u_id
                                            namingBean?.id = item?.id
                                            namingBean?.avatar = item?.avatar
                                            namingBean?.nickname = item?.nickname

                                            val baseEntity = BaseEntity()
                                            baseEntity.type = BaseEntity.TYPE_ROOM_NAMING
                                            // namingBean is serialized after the copy, so the JSON
                                            // holds the new holder.
                                            baseEntity.content = JSON.toJSONString(namingBean)
                                            EventBusUtils.post(EventBusUtils.EventMessage(
                                                211, baseEntity))
                                        }

                                        override fun onMessage(code: Int, msg: String) {
                                            super.onMessage(code, msg)
                                            ToastUtils.showShort(msg)
                                        }

                                        override fun onError(e: Throwable?) {

                                        }

                                    })
                                }
                            })
                            .show()
                    }

                }
            }
        }
    }

    override fun processLogic() {

    }

    /**
     * The value is sent as u_id whether it comes from namingBean in initLogic or from the search
     * text.
     */
    fun getData(u_id: String) {
        Net.post(mContext, UrlUtils().searchUserParty, mapOf(
            "u_id" to u_id,
            "party_id" to party_id,
        ), object : Net.Callback(mContext, false) {
            override fun onSuccess(data: Any?) {
                // The response is re-serialized and parsed into GuanMingUserBean rows; a null
                // response is passed as null to setNewData.
                adapter?.setNewData(
                    if (null != data) JSON.parseArray(
                        JSON.toJSONString(data),
                        GuanMingUserBean::class.java
                    )
                    else
                        null
                )

                // mark the user who currently holds the naming
                adapter?.data?.forEach {
                    // Flags by id, e.g. namingBean.id "5" marks the row whose id is "5"; other
                    // rows keep the value parsed from the response.
                    if (it.id == namingBean?.id){
                        it.isIs_set = true
                    }
                }
                // Redraws after the flags were changed in place on the adapter's list.
                adapter?.notifyDataSetChanged()
            }

            // A failed search leaves the previous list on screen.
            override fun onError(e: Throwable?) {

            }

        })
    }
}
