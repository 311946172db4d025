/*
 * Bottom-sheet share dialog offering WeChat chat, WeChat Moments, QQ and QZone, plus a cancel row.
 * Each target's click dismisses the dialog, builds a fresh ShareParams from the title, content,
 * url and image fields, attaches a listener that reports success, cancel or error by toast, and
 * starts the share. Because each click reads those fields at that moment, callers may change them
 * any time before the user taps a target.
 */
package com.selvibex.bansheng.trtc.ui.dialog

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qq.QQClientNotExistException
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import cn.sharesdk.wechat.utils.WechatClientNotExistException
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseDialog
import com.selvibex.bansheng.net.UrlUtils
import kotlinx.android.synthetic.main.dialog_share.*
import java.util.HashMap

class DialogShare(
        var mContext: Context,
        var mActionListener: (type_id: Int) -> Unit
) : BaseDialog(mContext, R.style.custom_dialog) {

    /**
     * Overwritten with the launcher icon on every WeChat or Moments share; the QQ and QZone paths
     * do not read it.
     */
    var bitmap: Bitmap? = null
    var title = "伴声"
    var content = "来自伴声的分享"
    /**
     * imagePath and imageUrl default to a single space, and TextUtils.isEmpty(" ") is false, so
     * with the defaults the QQ and QZone paths take the setImagePath branch.
     */
    var imagePath = " "
    var imageUrl = " "
    /**
     * Link used by every target: the webpage URL for WeChat, the title and site URL for QQ and
     * QZone. It is APIHTTP with a fixed path appended, and nullable so a caller may replace or
     * clear it.
     */
    var url: String? = UrlUtils().APIHTTP + "/index/index/appJump"

    /**
     * Same sizing as the notice dialog, applied after super.show(): full width, wrap-content
     * height, bottom gravity, slide animation.
     */
    override fun show() {
        super.show()
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val p: WindowManager.LayoutParams? = getWindow()?.getAttributes()
        p?.width = ViewGroup.LayoutParams.MATCH_PARENT
        p?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.setAttributes(p)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.ShowDialogBottom)
    }


    override fun setListener() {
//        选择微信
        tv_share_wx.setOnClickListener {
            this.dismiss()
            // WeChat shares as SHARE_WEBPAGE, with title, text, the launcher bitmap as thumbnail
            // data and url as the link.
            val wechat= ShareSDK.getPlatform(Wechat.NAME);
            val sp = Platform.ShareParams()
            sp.setShareType(Platform.SHARE_WEBPAGE)
            sp.setTitle(title)
            sp.text = content
            bitmap = ImageUtils.getBitmap(R.mipmap.ic_launcher)
            sp.setImageData(bitmap)
            sp.url =url
            // A new listener is set on the platform object before each share; its callbacks only
            // show toasts, since the dialog was already dismissed.
            wechat.setPlatformActionListener(object : PlatformActionListener {
                override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>?) {
                    ToastUtils.showLong("分享成功")

                }

                override fun onCancel(platform: Platform?, action: Int) {
                    ToastUtils.showLong("分享取消")
                }

                override fun onError(platform: Platform?, action: Int, t: Throwable?) {
                    // A missing WeChat client arrives as WechatClientNotExistException and gets
                    // its own message; any other error shows the throwable appended.
                    if (t is WechatClientNotExistException) {
                        ToastUtils.showLong("分享错误，请安装客户端")
                    } else {
                        // If t is null, string concatenation appends the text "null".
                        ToastUtils.showLong("分享错误" + t)
                    }
                }
            })
            wechat.share(sp)
        }
//        选择微信朋友圈
        tv_share_pyq.setOnClickListener {
            this.dismiss()
            // Same parameters and listener as the WeChat chat path, sent to WechatMoments instead.
            val wechat= ShareSDK.getPlatform(WechatMoments.NAME);
            val sp = Platform.ShareParams()
            sp.setShareType(Platform.SHARE_WEBPAGE)
            sp.setTitle(title)
            sp.text = content

            bitmap = ImageUtils.getBitmap(R.mipmap.ic_launcher)
            sp.setImageData(bitmap)
            sp.url =url
            wechat.setPlatformActionListener(object : PlatformActionListener {
                override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>?) {
                    ToastUtils.showLong("分享成功")

                }

                override fun onCancel(platform: Platform?, action: Int) {
                    ToastUtils.showLong("分享取消")
                }

                override fun onError(platform: Platform?, action: Int, t: Throwable?) {
                    if (t is WechatClientNotExistException) {
                        ToastUtils.showLong("分享错误，请安装客户端")
                    } else {
                        ToastUtils.showLong("分享错误" + t)
                    }
                }
            })
            wechat.share(sp)
        }
//        选择QQ
        tv_share_qq.setOnClickListener {
            this.dismiss()
            val qq = ShareSDK.getPlatform(QQ.NAME)
            val sp = Platform.ShareParams()
            sp.setTitle(title)
            // QQ takes the link through setTitleUrl, and no share type is set here.
            sp.setTitleUrl(url); //网友点进链接后，可以看到分享的详情
            sp.setText(content)
            // A local image path wins; imageUrl is used only when imagePath is null or empty.
            if (TextUtils.isEmpty(imagePath)) {
                sp.setImageUrl(imageUrl);
            } else {
                sp.setImagePath(imagePath);
            }
            qq.setPlatformActionListener(object :PlatformActionListener{
                override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>?) {
                    ToastUtils.showLong("分享成功")

                }

                override fun onCancel(platform: Platform?, action: Int) {
                    ToastUtils.showLong("分享取消")
                }

                override fun onError(platform: Platform?, action: Int, t: Throwable?) {
                    if (t is QQClientNotExistException) {
                        ToastUtils.showLong("分享错误，请安装客户端")
                    } else {
                        ToastUtils.showLong("分享错误" + t?.toString())
                    }
                }
            })
            qq.share(sp);
        }
//        选择QQ空间
        tv_share_qqz.setOnClickListener {
            this.dismiss()
            val qqz = ShareSDK.getPlatform(QZone.NAME)
            val sp = Platform.ShareParams()
            sp.setTitle(title)
            sp.setTitleUrl(url); //网友点进链接后，可以看到分享的详情
            sp.setText(content)
            if (TextUtils.isEmpty(imagePath)) {
                sp.setImageUrl(imageUrl);
            } else {
                sp.setImagePath(imagePath);
            }
            // QZone adds a site name from the app_name string and reuses url as the site URL; the
            // other parameters match the QQ path.
            sp.setSite(mContext.getString(R.string.app_name));
            sp.setSiteUrl(url);
            qqz.setPlatformActionListener(object :PlatformActionListener{
                override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>?) {
                    ToastUtils.showLong("分享成功")

                }

                override fun onCancel(platform: Platform?, action: Int) {
                    ToastUtils.showLong("分享取消")
                }

                override fun onError(platform: Platform?, action: Int, t: Throwable?) {
                    // The check uses the QQClientNotExistException class from the qzone package,
                    // not the one imported for QQ.
                    if (t is cn.sharesdk.tencent.qzone.QQClientNotExistException) {
                        ToastUtils.showLong("分享错误，请安装客户端")
                    } else {
                        ToastUtils.showLong("分享错误" + t)
                    }
                }
            })
            qqz.share(sp);
        }
        // Cancel only dismisses; no share is started.
        ll_cancel.setOnClickListener {
            this.dismiss()

        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_share
    }

    /**
     * Nothing to pre-fill here, because all share content comes from the fields above.
     */
    override fun initLogic() {

    }

    override fun processLogic() {

    }

}
