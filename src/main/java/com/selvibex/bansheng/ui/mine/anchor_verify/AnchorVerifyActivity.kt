/*
 * Collects an anchor type and a self-description, then submits them. The first tap on `ll_name`
 * asks the presenter for the type list; the presenter answers through `getAnchorType`, which
 * builds and shows the dialog. Later taps reopen the same dialog. Picking a type fills `tv_name`
 * and `anchor_type_id`. The submit button checks both inputs before calling `anchorApply`, and a
 * successful reply closes the screen.
 */
package com.selvibex.bansheng.ui.mine.anchor_verify

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.mine.anchor_verify.anchor_type.DialogAnchorType

class AnchorVerifyActivity : BaseActivity<AnchorVerifyContract.Present>(), AnchorVerifyContract.View {
    /**
     * Stays null until a type list has arrived. If that request fails, the next tap requests it
     * again.
     */
    var dialogAnchorType: DialogAnchorType? = null
    /**
     * An empty value means no type has been chosen yet, which blocks submission.
     */
    var anchor_type_id = ""
    /**
     * Each call builds and attaches a new `AnchorVerifyPresent`, so every call site in this class
     * gets its own instance.
     */
    override fun getMPresenter(): AnchorVerifyContract.Present {
        return AnchorVerifyPresent().apply { attachView(this@AnchorVerifyActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_anchor_verify
    }

    override fun initAll() {
        val view = findViewById<TextView>(R.id.tv_title)
        view.text = "主播认证"

    }

    override fun setListener() {
        val view = findViewById<ImageView>(R.id.iv_left)
        view.setOnClickListener {
            onBackPressed()
        }
        val view2 = findViewById<LinearLayout>(R.id.ll_name)
        view2.setOnClickListener {
            if (dialogAnchorType == null)
                getMPresenter().getAnchorType()
            else dialogAnchorType?.show()
        }
        val view3 = findViewById<Button>(R.id.btn_submit)
        view3.setOnClickListener {
            if (anchor_type_id.isEmpty()) {
                ToastUtils.showShort("请选择技能分类")
                return@setOnClickListener
            }
            val view4 = findViewById<EditText>(R.id.tv_content)
            // Only empty text is rejected; text made only of spaces passes.
            if (view4.text.isNullOrEmpty()) {
                ToastUtils.showShort("简单地介绍一下自己")
                return@setOnClickListener
            }
            getMPresenter().anchorApply(anchor_type_id, view4.text.toString())
        }
    }

    override fun processLogic() {

    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getAnchorType(mutableList: MutableList<AnchorTypeBean>?) {
        dialogAnchorType =
            DialogAnchorType(mContext, mutableList) {
                // A null selection from the dialog changes nothing.
                it?.let {
                    val view = findViewById<TextView>(R.id.tv_name)
                    view.text = it.name
                    anchor_type_id = it.id
                }
            }
        dialogAnchorType?.show()
    }

    override fun anchorApply() {
        finish()
    }
}
