/*
 * Shows a bottom-anchored dialog that lists jackpot prizes in a four-column grid. initLogic
 * creates an empty EggsAwardAdapter bound to the RecyclerView. processLogic fetches the prize list
 * from the server and hands it to that adapter, so the adapter has to exist before the result
 * arrives. The close icon dismisses the dialog.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.award

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import kotlinx.android.synthetic.main.dialog_eggs_award.*

class DialogGoldenEggsAward(var mContext: Context, var mActionListener: (Int) -> Unit) :
    BaseDialog(mContext, R.style.custom_dialog) {
    override fun getLayoutRes(): Int = R.layout.dialog_eggs_award
    override fun initLogic() {

        rv.layoutManager = GridLayoutManager(mContext, 4)
        adapter = EggsAwardAdapter(arrayListOf())
        adapter?.bindToRecyclerView(rv)


    }

    private var adapter: EggsAwardAdapter? = null

    // After the base show, the window is stretched to full screen width, sized to its content
    // height and pinned to the bottom edge.
    override fun show() {
        super.show()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun dismiss() {
        super.dismiss()

    }

    override fun setListener() {

        iv_close.setOnClickListener {
            dismiss()
        }

    }

    override fun processLogic() {
        getThisJackpot()
    }

    fun getThisJackpot() {
        Net.post(
            mContext,
            UrlUtils().getThisJackpot,
            mapOf(),
            object : Net.Callback(mContext,false) {
                override fun onError(apiException: Throwable?) {

                }

                // The response body is turned back into JSON text and parsed as a list of
                // EggsAwardBean, which then replaces the adapter's data; a null body is passed on
                // as null.
                override fun onSuccess(t: Any?) {
                    val bean = if (t == null) null else JSON.parseArray(
                        JSON.toJSONString(t),
                        EggsAwardBean::class.java
                    )
                    adapter?.setNewData(bean)

                }


            })

    }


}
