/*
 * Shows a contact screen with an email address and phone number fetched from the server, and dials
 * the shown number. After the base activity calls processLogic, the presenter's reply comes back
 * through contactus, which fills the text fields and wires the dial button.
 */
package com.selvibex.bansheng.ui.mine.connect_us

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.PhoneUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity

class ConnectUsActivity : BaseActivity<ConnectUsContract.Present>(), ConnectUsContract.View {

    override fun getContext(): Context = mContext
    override fun getLayoutRes(): Int = R.layout.activity_connect_us

    override fun getMPresenter(): ConnectUsContract.Present {
        val present = ConnectUsPresent()
        present.attachView(this)
        return present
    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "联系我们"
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
    }

    override fun processLogic() {
        getMPresenter().contactus()
    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    /**
     * A null bean leaves both text fields with their layout text, but the dial button is still
     * wired.
     */
    override fun contactus(contactBean: ContactBean?) {
        if(contactBean != null){
            findViewById<TextView>(R.id.tv_email).text = contactBean.email
            findViewById<TextView>(R.id.tv_phone).text = contactBean.mobile
        }
        findViewById<Button>(R.id.btn_dial).setOnClickListener {
            // The number is read from the text view at click time, so it dials whatever is
            // displayed then, not a value saved from the bean.
            val phone:String = findViewById<TextView>(R.id.tv_phone).text.toString()
            PhoneUtils.dial(phone)
        }
    }
}
