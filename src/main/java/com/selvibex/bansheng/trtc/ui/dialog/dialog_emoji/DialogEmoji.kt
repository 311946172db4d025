package com.selvibex.bansheng.trtc.ui.dialog.dialog_emoji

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

/** The chat emoji of the room (getPartGifList), four a row; a pick closes it and goes to the listener. */
class DialogEmoji(var mContext: Context, var mActionListener: (bean: EmojiBean?) -> Unit) : BaseDialog(mContext, R.style.custom_dialog3) {

    override fun getLayoutRes(): Int = R.layout.dialog_menu

    override fun show() {
        super.show()
        val lp = this.window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        this.window?.attributes = lp
        this.window?.setGravity(Gravity.BOTTOM)
        this.window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun initLogic() {
        Net.post(mContext, UrlUtils().getPartGifList, emptyMap<String, Any>(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                val list = if (t != null) JSON.parseArray(JSON.toJSONString(t), EmojiBean::class.java) else ArrayList()
                findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(mContext, 4)
                val adapter = EmojiAdapter(list)
                adapter.bindToRecyclerView(findViewById(R.id.rv))
                adapter.setOnItemClickListener { a, _, position ->
                    dismiss()
                    mActionListener.invoke(a.getItem(position) as EmojiBean?)
                }
            }

            override fun onError(apiException: Throwable?) {}
        })
    }

    override fun processLogic() {}

    override fun setListener() {}
}
