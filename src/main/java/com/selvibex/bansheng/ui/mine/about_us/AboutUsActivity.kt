/*
 * Shows a static about screen with its title, the app version and a back button. It also has two
 * text links that open `WebViewActivity`, passing `url` and `title` extras.
 */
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
        // The version name is joined with no separator, so version name `1.2.0` shows as
        // `version1.2.0`.
        findViewById<TextView>(R.id.tv_version).text = "version" + AppUtils.getAppVersionName()
    }

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "关于我们"

    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_pro).setOnClickListener {
            // The address is converted with `toString()` because the extra is passed as a
            // `String`.
            startActivity<WebViewActivity>("url" to UrlUtils().service.toString(), "title" to "用户协议")
        }
        findViewById<TextView>(R.id.tv_pro2).setOnClickListener {
            startActivity<WebViewActivity>("url" to UrlUtils().privacy.toString(), "title" to "隐私政策")
        }
    }
}
