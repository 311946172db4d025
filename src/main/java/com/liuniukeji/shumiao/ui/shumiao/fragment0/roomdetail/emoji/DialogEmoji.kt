/*
 * Fetches the emoji list from the backend and shows it as a four-column grid in a bottom sheet;
 * tapping an emoji closes the sheet and hands that EmojiBean to mActionListener. BaseDialog's
 * onCreate starts the request through initLogic, and Dialog runs onCreate on the first show(). The
 * grid and its adapter are built only when the answer arrives, so nothing is shown in the list
 * until then.
 */
package com.liuniukeji.shumiao.ui.shumiao.fragment0.roomdetail.emoji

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
import com.selvibex.bansheng.trtc.ui.dialog.dialog_emoji.EmojiAdapter
import com.selvibex.bansheng.trtc.ui.dialog.dialog_emoji.EmojiBean

/**
 * 聊天表情：选中的表情交给房间发送到公屏
 */
class DialogEmoji(var mContext: Context, var mActionListener: (bean: EmojiBean?) -> Unit) : BaseDialog(mContext, R.style.custom_dialog3) {

    override fun getLayoutRes(): Int {
        return R.layout.dialog_menu
    }

    override fun show() {
        super.show()
        // Runs after super.show(), so these settings replace the size the theme gave: full screen
        // width, height of the content, pinned to the bottom, with the bottom-slide animation.
        val lp = this.window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        this.window?.attributes = lp
        this.window?.setGravity(Gravity.BOTTOM)
        this.window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun initLogic() {
        getPartGifList()
    }

    override fun processLogic() {
    }

    override fun setListener() {
    }

    private fun getPartGifList() {
        Net.post(mContext, UrlUtils().getPartGifList, emptyMap(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // A null result gives an empty grid; any other result is turned back into JSON
                // text and parsed again, so each element becomes an EmojiBean.
                val list = if (t == null) listOf() else JSON.parseArray(JSON.toJSONString(t), EmojiBean::class.java)
                findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(mContext, 4)
                val adapter = EmojiAdapter(list)
                adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv))
                adapter.setOnItemClickListener { _, _, position ->
                    dismiss()
                    mActionListener.invoke(adapter.getItem(position))
                }
            }

            override fun onError(apiException: Throwable?) {
            }
        })
    }
}
