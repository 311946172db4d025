/*
 * Click handler that opens WebViewActivity with the website-info URL plus the query
 * "params=boxexp" and a fixed title for the chest rules page.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.View
import com.selvibex.bansheng.base.WebViewActivity
import com.selvibex.bansheng.net.UrlUtils
import org.jetbrains.anko.startActivity

internal class RoomDetailActivityCustomViewBindViewOnBindClosure1x15(
        private val activity: RoomDetailActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity<WebViewActivity>("url" to UrlUtils().getWebsiteInfo + "?params=boxexp", "title" to "宝箱玩法说明")
    }
}
