/*
 * Shows the dialog_my_progress layout in style custom_dialog2; its lifecycle hooks are empty.
 */
package com.selvibex.bansheng.widget

import android.content.Context
import android.widget.TextView

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog

class MyProgressDialog(var mContext: Context?) : BaseDialog(mContext, R.style.custom_dialog2) {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_my_progress
    }

    override fun initLogic() {

    }

    override fun setListener() {

    }

    override fun processLogic() {

    }

    /**
     * tv_content is looked up on each call, so this works only once the dialog's layout has been
     * set.
     */
    fun setText(s: String) {
        findViewById<TextView>(R.id.tv_content).text = s
    }
}
