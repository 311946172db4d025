/*
 * Shows the user's invite QR code, invite code and share link, fetched once through InvitePresent
 * in processLogic and filled in by getInviteCode. Two copy buttons put the code or link text on
 * the clipboard. Two save buttons snapshot a view to a timestamped PNG under
 * Constants.CAMERA_PATH, then register it with the media store and scanner. One captures only
 * iv_qr_code; the other captures ll_share_view after hiding the controls, which are shown again 20
 * ms later.
 */
package com.selvibex.bansheng.ui.mine.invitation.invite

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.util.Constants
import com.selvibex.bansheng.util.ImageLoader
import com.selvibex.bansheng.util.ViewShotUtil
import kotlinx.android.synthetic.main.activity_invitation_invite.*

class InviteActivity : BaseActivity<InviteContract.Present>(), InviteContract.View {

    override fun initAll() {
        tv_title.text = ""
        // The status bar is made transparent and the top bar is padded down by its height plus 2
        // px, so the bar's content is not drawn under the status bar.
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        ll_topbar.setPadding(0, BarUtils.getStatusBarHeight()+2, 0, 0)
    }

    override fun processLogic() {
        getMPresenter().getInviteCode()
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        tv_copy_code.setOnClickListener {
            ClipboardUtils.copyText(tv_invitation_code.text.toString())
            ToastUtils.showShort("已复制")
        }
        tv_copy_link.setOnClickListener {
            ClipboardUtils.copyText(tv_share_link.text.toString())
            ToastUtils.showShort("已复制")
        }
        tv_save_qr_code_img.setOnClickListener {
            val dirPath = Constants.CAMERA_PATH
            // The millisecond timestamp keeps names distinct between saves; realPath strips the
            // directory again, leaving only the name (e.g. IMG_123.png), which the pre-Q branch
            // uses as the image title.
            val fileName = "IMG_" + TimeUtils.getNowMills() + ".png"
            val filePath = dirPath + fileName
            val realPath = filePath.replace(Constants.CAMERA_PATH, "")
            // ImageUtils.save returns false when the snapshot cannot be written, and the failure
            // toast then asks the user to check the storage permission.
            if (ImageUtils.save(ViewShotUtil().getBitmapFromView(iv_qr_code), filePath, Bitmap.CompressFormat.PNG)) {
                ToastUtils.showShort("保存成功")
                //更新媒体库
                FileUtils.notifySystemToScan(filePath)
                //保存成功之后，通知相册数据库更新
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    // From Android 10 a MediaStore row with DATA pointing at the saved path is
                    // inserted; older versions go through insertImage instead.
                    val contentValues =  ContentValues()
                    contentValues.put(MediaStore.Images.Media.DATA, filePath)
                    contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                }else{
                    MediaStore.Images.Media.insertImage(contentResolver, filePath, realPath, null)
                }
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$filePath")))
            } else {
                ToastUtils.showShort("保存失败，请检查储存权限是否已开启")
            }
        }
        btn_save_img.setOnClickListener {
            // Hide the controls so they are not part of the saved image
            ll_topbar.visibility = View.INVISIBLE
            // INVISIBLE rather than GONE keeps each hidden control's space, so the layout of the
            // captured view does not shift.
            ll_button.visibility = View.INVISIBLE
            tv_tip.visibility = View.INVISIBLE
            btn_save_img.visibility = View.INVISIBLE
            tv_copy_code.visibility = View.INVISIBLE
            val dirPath = Constants.CAMERA_PATH
            val fileName = "IMG_" + TimeUtils.getNowMills() + ".png"
            val filePath = dirPath + fileName
            val realPath = filePath.replace(Constants.CAMERA_PATH, "")
            // Unlike the QR-only button, this captures the whole ll_share_view, directly after the
            // five controls were set invisible.
            if (ImageUtils.save(ViewShotUtil().getBitmapFromView(ll_share_view), filePath, Bitmap.CompressFormat.PNG)) {
                ToastUtils.showShort("保存成功")
                //更新媒体库
                FileUtils.notifySystemToScan(filePath)
                //保存成功之后，通知相册数据库更新
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    val contentValues =  ContentValues()
                    contentValues.put(MediaStore.Images.Media.DATA, filePath)
                    contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                }else{
                    MediaStore.Images.Media.insertImage(contentResolver, filePath, realPath, null)
                }
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$filePath")))
            } else {
                ToastUtils.showShort("保存失败，请检查储存权限是否已开启")
            }
            // The controls are restored after 20 ms on this thread's looper, whether or not the
            // save succeeded.
            Handler().postDelayed({
                ll_topbar.visibility = View.VISIBLE
                ll_button.visibility = View.VISIBLE
                tv_tip.visibility = View.VISIBLE
                btn_save_img.visibility = View.VISIBLE
                tv_copy_code.visibility = View.VISIBLE
            },20)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_invitation_invite
    }

    // Each call creates and attaches a new InvitePresent; only processLogic calls it here.
    override fun getMPresenter(): InviteContract.Present {
        return InvitePresent().apply { this.attachView(this@InviteActivity) }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getContext(): Context {
        return mContext
    }

    // With a null bean the image loader gets an empty URL and both texts show ----, which the copy
    // buttons would then copy as is.
    override fun getInviteCode(bean: InviteBean?) {
        ImageLoader.loadImage(mContext,iv_qr_code,bean?.qrcode?:"")
        tv_invitation_code.text = bean?.inviteCode?:"----"
        tv_share_link.text = bean?.downlowdLink?:"----"
    }
}
