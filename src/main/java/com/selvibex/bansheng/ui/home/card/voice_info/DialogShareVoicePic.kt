/*
 * Bottom-sheet dialog that shares a given bitmap as an image to WeChat friends or WeChat Moments
 * through ShareSDK, or closes on cancel. Each share button dismisses the dialog and builds share
 * parameters from the bitmap and the title, content and url fields. It then sets a listener that
 * reports the result as a toast and starts the share. show() sizes and places the window after the
 * base class has shown it.
 */
package com.selvibex.bansheng.ui.home.card.voice_info

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import cn.sharesdk.wechat.utils.WechatClientNotExistException

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog

import java.util.HashMap

class DialogShareVoicePic(var mContext: Context
                          , val bitmap: Bitmap  //其他平台如果不传，默认显示imageUrl作为网络图片
                          , var mActionListener: (Int) -> Unit) : BaseDialog(mContext, R.style.custom_dialog) {
    /**
     * title, content and url are read only when a share button is clicked, so values assigned
     * after construction but before the click are the ones sent.
     */
    var title: String = "伴声"
    var content: String = "来自伴声的分享"
    var url: String? = "https://voicechat.example/"

    override fun initLogic() {
    }

    override fun getLayoutRes(): Int = R.layout.dialog_share

    override fun setListener() {
        findViewById<TextView>(R.id.tv_share_wx)
            .setOnClickListener {
                // The dialog closes before the share starts, so the outcome is reported only
                // through toasts from the listener below.
                dismiss()
                val wechat = ShareSDK.getPlatform(Wechat.NAME)
                val sp = Platform.ShareParams()
                // With SHARE_IMAGE the bitmap in imageData is what gets shared; title, text and
                // url travel along with it.
                sp.shareType = Platform.SHARE_IMAGE
                sp.title = title
                sp.text = content
                sp.imageData = bitmap
                sp.url = url
                // The listener is attached to this platform instance before share() is called, so
                // that success, cancel and error callbacks for this share reach it.
                wechat.platformActionListener = object : PlatformActionListener {
                    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                        ToastUtils.showLong("分享成功")

                    }

                    override fun onCancel(platform: Platform?, i: Int) {
                        ToastUtils.showLong("分享取消")
                    }

                    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                        // A missing WeChat client gets its own message asking the user to install
                        // it; any other error shows the throwable's text.
                        if (throwable is WechatClientNotExistException) {
                            ToastUtils.showLong("分享错误，请安装客户端")
                        } else {
                            ToastUtils.showLong("分享错误$throwable")
                        }
                    }
                }
                wechat.share(sp)
            }
        findViewById<TextView>(R.id.tv_share_pyq)
            .setOnClickListener {
                dismiss()
                // Same flow as the friends button but on the Moments platform; changes to the
                // parameters or messages must be made in both handlers.
                val wechat = ShareSDK.getPlatform(WechatMoments.NAME)
                val sp = Platform.ShareParams()
                sp.shareType = Platform.SHARE_IMAGE
                sp.title = title
                sp.text = content
                sp.imageData = bitmap
                sp.url = url
                wechat.platformActionListener = object : PlatformActionListener {
                    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                        ToastUtils.showLong("分享成功")
                    }

                    override fun onCancel(platform: Platform?, i: Int) {
                        ToastUtils.showLong("分享取消")
                    }

                    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                        if (throwable is WechatClientNotExistException) {
                            ToastUtils.showLong("分享错误，请安装客户端")
                        } else {
                            ToastUtils.showLong("分享错误$throwable")
                        }
                    }
                }
                wechat.share(sp)
            }
        // Cancel only dismisses and starts no share.
        findViewById<TextView>(R.id.ll_cancel)
                .setOnClickListener { dismiss() }

    }

    override fun show() {
        // Window attributes are changed only after super.show(), once the dialog's window has been
        // created and shown.
        super.show()
        val dm = (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val lp = window?.attributes
        // Full screen width and content height, together with bottom gravity and the
        // ShowDialogBottom animation, make the dialog appear as a bottom sheet.
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.ShowDialogBottom)
    }

    override fun processLogic() {
    }

}
