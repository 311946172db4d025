/*
 * Sets up the page in two steps through BaseActivity2. initAll fills the title and turns on
 * JavaScript in the WebView with a plain WebViewClient, so links open inside this WebView.
 * processLogic then loads the url. The back arrow goes back like the system back key.
 */
package com.selvibex.bansheng.base

import android.widget.ImageView
import android.widget.TextView
import android.webkit.WebView
import android.webkit.WebViewClient
import com.selvibex.bansheng.R

/** Shows a web page: extras "url" (loaded) and "title" (the title bar). */
class WebViewActivity : BaseActivity2() {
    override fun getLayoutRes(): Int = R.layout.activity_web_view

    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title") ?: ""
        val webView = findViewById<WebView>(R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { onBackPressed() }
    }

    override fun processLogic() {
        findViewById<WebView>(R.id.webview).loadUrl(intent.getStringExtra("url") ?: "")
    }
}
