/*
 * Shows a full-width sheet at the bottom of the screen that fetches seat emojis from the server
 * and lists them in a four-column grid. Tapping one closes the dialog and passes its gif_image URL
 * to mActionListener. The request starts from initLogic, and the grid and adapter are built only
 * when a response arrives.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_seat_emoji

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class DialogSeatEmoji(var mContext: Context, var mActionListener: (url: String?) -> Unit) : BaseDialog(mContext, R.style.custom_dialog3) {

    override fun getLayoutRes(): Int {
        return R.layout.dialog_menu
    }

    override fun show() {
        super.show()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val lp = this.window?.attributes
        val d = wm.defaultDisplay
        // Full width with wrap-content height makes the sheet span the screen but only grow as
        // tall as its grid.
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        this.window?.attributes = lp
        this.window?.setGravity(Gravity.BOTTOM)
        this.window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun initLogic() {
        getPartHeadGifList()
    }

    override fun processLogic() {
    }

    override fun setListener() {
    }

    private fun getPartHeadGifList() {
        val params = emptyMap<String, Any>()
        Net.post(mContext, UrlUtils().getPartHeadGifList, params, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                var list: List<SeatEmojiBean>? = null
                if (t != null) {
                    // The response arrives as untyped Any, so it is turned back into JSON text and
                    // parsed as a list of SeatEmojiBean.
                    list = JSON.parseArray(JSON.toJSONString(t), SeatEmojiBean::class.java)
                }

                findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(mContext, 4)
                // A null response leaves list null, so no adapter or click listener is attached
                // and the grid stays empty.
                val adapter = list?.let { SeatEmojiAdapter(it) }
                adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
                adapter?.setOnItemClickListener { adapter, view, position ->
                    val item = adapter.getItem(position) as SeatEmojiBean?
                    dismiss()
                    // The dialog is dismissed before the callback runs, and the URL passed may be
                    // null if the item or its gif_image is null.
                    mActionListener.invoke(item?.gif_image)
                }
            }

            // Errors are ignored, so the dialog stays open with an empty grid.
            override fun onError(apiException: Throwable?) {
            }
        })
    }
}
