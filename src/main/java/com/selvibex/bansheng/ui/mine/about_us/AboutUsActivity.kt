package com.selvibex.bansheng.ui.mine.about_us

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity2
import com.selvibex.bansheng.base.WebViewActivity
import com.selvibex.bansheng.net.UrlUtils
import org.jetbrains.anko.startActivity

class AboutUsActivity : BaseActivity2() {
    override fun getLayoutRes(): Int {
        return R.layout.activity_about_us
    }

    override fun processLogic() {
        val view = findViewById<TextView>(R.id.tv_version)
        view.text = "version" + AppUtils.getAppVersionName()
    }

    override fun initAll() {
        val view = findViewById<TextView>(R.id.tv_title)
        view.text = "关于我们"

    }

    override fun setListener() {
        val view = findViewById<ImageView>(R.id.iv_left)
        view.setOnClickListener {
            onBackPressed()
        }
        val view1 = findViewById<TextView>(R.id.tv_pro)
        view1.setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().service.toString(), "title" to "用户协议")
        }
        val view2 = findViewById<TextView>(R.id.tv_pro2)
        view2.setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().privacy.toString(), "title" to "隐私政策")
        }
    }
}
