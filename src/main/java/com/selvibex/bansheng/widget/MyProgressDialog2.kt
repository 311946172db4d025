/*
 * Shows the dialog_my_progress2 layout in style custom_dialog2. Every lifecycle hook is empty, and
 * it has no text setter.
 */
package com.selvibex.bansheng.widget

import android.content.Context

import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog

class MyProgressDialog2(var mContext: Context?) : BaseDialog(mContext, R.style.custom_dialog2) {
    override fun getLayoutRes(): Int {
        return R.layout.dialog_my_progress2
    }

    override fun initLogic() {

    }

    override fun setListener() {

    }

    override fun processLogic() {

    }

}
