/*
 * Creates and attaches its own DemoPresent and requests indexGoods1 with type 1 once initAll runs.
 * When the list arrives it shows a short toast and ignores the contents. The error, empty, logic
 * and listener hooks do nothing.
 */
package com.selvibex.bansheng.ui.demo

import android.content.Context

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity

class DemoActivity : BaseActivity<DemoContract.Present>(), DemoContract.View {
    override fun onError() {

    }

    override fun onEmpty() {
    }

    override fun getMPresenter(): DemoContract.Present {
        var present = DemoPresent()
        present.attachView(this)
        return present
    }

    override fun getLayoutRes(): Int = R.layout.activity_demo

    override fun processLogic() {
    }

    override fun setListener() {
    }

    override fun initAll() {
        mPresenter?.indexGoods1(1)
    }

    override fun getContext(): Context = mContext

    override fun indexGoods1(mutableList: MutableList<DemoBean>) {
        ToastUtils.showShort("返回正确")
    }
}
