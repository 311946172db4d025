/*
 * Runs the identity verification screen. It shows either the entry form or a status panel, picked
 * from the cached user's auth status. On the form, the user picks two images, uploads each to
 * cloud storage, and submits the name, ID number and both image URLs through the presenter.
 * Request codes 1 and 2 tie each gallery launch to its image view and URL field. A successful
 * upload fills the matching picture_url field, which the submit button reads later, and a
 * successful submission ends in authApply, which closes the screen.
 */
package com.selvibex.bansheng.ui.mine.identity_verify

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.util.Constants
import com.selvibex.bansheng.util.ImageLoader
import com.selvibex.bansheng.util.cos.COSOperUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.transfer.TransferState
import kotlinx.android.synthetic.main.activity_identity_verify.*
import java.io.File

class IdentityVerifyActivity : BaseActivity<IdentityVerifyContract.Present>(), IdentityVerifyContract.View {


    /**
     * Attaches this activity before returning the presenter, so the presenter's view reference is
     * set before any authApply result reports back.
     */
    override fun getMPresenter(): IdentityVerifyContract.Present {
        val mPresent = IdentityVerifyPresent()
        mPresent.attachView(this)
        return mPresent
    }


    override fun getLayoutRes(): Int {
        return R.layout.activity_identity_verify
    }

    override fun initAll() {
        tv_title.text = "实名认证"
    }

    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        // Request codes 1 and 2 come back in onActivityResult and decide which image view and
        // which picture_url field an upload fills.
        iv_id_vl0.setOnClickListener {
            pictureSelector(1)
        }
        iv_id_vl1.setOnClickListener {
            pictureSelector(2)
        }
        btn_submit.setOnClickListener {
            // Reads the URL fields as they stand at click time; a picture whose upload has not yet
            // succeeded is sent as an empty string.
            mPresenter?.authApply(et_name.text.toString(),et_idcard.text.toString(),picture_url1,picture_url2)
        }
        // This button is made visible only for the rejected status, and it swaps the status panel
        // back to the entry form so the user can apply again.
        btn_submit2.setOnClickListener{
            ll1.visibility = View.VISIBLE
            ll2.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun processLogic() {
        // A missing application instance, user or userinfo makes the subject null, which falls to
        // the else branch and its toast; status 0 leaves the layout as inflated.
        when(MyApplication.getInstance()?.user_2?.userinfo?.is_auth){
            0 -> {//未认证
            }
            1 -> {//认证中
                ll1.visibility = View.GONE
                ll2.visibility = View.VISIBLE
                iv_status.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.bg_name_verify_ing))
                tv_status.text = "正在审核中"
            }
            2 -> {//已认证
                ll1.visibility = View.GONE
                ll2.visibility = View.VISIBLE
                iv_status.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.bg_name_verify_ok))
                tv_status.text = "审核成功"
                tv_status2.text = "已完成实名认证"
            }
            -1 -> {//认证未通过
                ll1.visibility = View.GONE
                ll2.visibility = View.VISIBLE
                iv_status.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.bg_name_verify_no))
                tv_status.text = "未通过审核"
                // Only this status makes the resubmit button visible; the pending and approved
                // branches do not touch it.
                btn_submit2.visibility = View.VISIBLE
            }
            else -> {
                ToastUtils.showShort("实名认证状态异常")
            }
        }
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * Called by the presenter after the server accepts the application; closing the screen is the
     * only response.
     */
    override fun authApply() {
        finish()
    }

    /**
     * Opens the gallery in single-selection mode with camera, cropping and compression enabled;
     * the picked image returns to onActivityResult under requestCode.
     */
    private fun pictureSelector(requestCode : Int) {//图片选择
        PictureSelector.create(this@IdentityVerifyActivity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .sizeMultiplier(0.5f) // glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath(Constants.CAMERA_PATH)
                .enableCrop(true)
                .compress(true)
                .withAspectRatio(16, 9) // 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .cropCompressQuality(50)// 裁剪压缩质量
                .minimumCompressSize(60)// 小于60kb的图片不压缩
                .compressSavePath(getPath())// 压缩图片保存地址
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .rotateEnabled(false)
                .scaleEnabled(true)
                .isDragFrame(false)
                .forResult(requestCode); //结果回调onActivityResult code
    }
    /**
     * Holds the media picked for request code 1, which is handed to the uploader.
     */
    private var selectList1: List<LocalMedia>? = null
    private var selectList2: List<LocalMedia>? = null
    /**
     * Set from the first URL of a successful upload for the matching request code; both stay empty
     * until then and are read by the submit click.
     */
    var picture_url1 = ""
    var picture_url2 = ""
    /**
     * Creates the image directory if it is missing, then hands its path to the compressor as the
     * save location.
     */
    private fun getPath(): String {
        val path: String = Constants.IMAGE_PATH
        val file = File(path)
        file.mkdirs()
        return path
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick returns another result code and leaves both URLs and both images
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // The progress dialog opened here is updated by onProgress and closed in
                    // onSuccess.
                    showDialog()
                    selectList1 = PictureSelector.obtainMultipleResult(data)
                    COSOperUtils.getInstance().uploadToCloud(mContext,selectList1 as MutableList<LocalMedia>,
                            object : COSOperUtils.UploadCallback {
                                override fun onProgress(complete: Long, target: Long) {
                                    this@IdentityVerifyActivity.runOnUiThread(Runnable {
                                        // Guards the division. With complete 512 and target 2048
                                        // bytes, the Long math gives 51200 / 2048 = 25, shown as
                                        // 25%.
                                        if (target != 0L) {
                                            dialog?.setText("${complete * 100 / target}%")
                                        }
                                    })
                                }

                                override fun onSuccess(uploadedUrls: MutableList<String>) {
                                    // Posts the field, image and dialog updates to the UI thread,
                                    // as onProgress does, since they touch views.
                                    this@IdentityVerifyActivity.runOnUiThread {
                                        // Only the first returned URL is kept, matching the
                                        // single-selection picker.
                                        picture_url1 = uploadedUrls[0]
                                        ImageLoader.loadImageNoDefault(mContext, iv_id_vl0,uploadedUrls[0])
                                        hideDialog()
                                        LogUtils.eTag(TAG, uploadedUrls)
                                    }
                                }

                                override fun onFail(
                                        request: CosXmlRequest,
                                        clientException: CosXmlClientException,
                                        serviceException: CosXmlServiceException
                                ) {
                                }

                                override fun onError(apiException: Throwable?) {}
                                override fun onStateChanged(state: TransferState) {
                                }
                            })
                }
                // Same flow as request code 1, but it fills picture_url2 and iv_id_vl1.
                2 -> {
                    showDialog()
                    selectList2 = PictureSelector.obtainMultipleResult(data)
                    COSOperUtils.getInstance().uploadToCloud(mContext,selectList2 as MutableList<LocalMedia>,
                            object : COSOperUtils.UploadCallback {
                                override fun onProgress(complete: Long, target: Long) {
                                    this@IdentityVerifyActivity.runOnUiThread(Runnable {
                                        if (target != 0L) {
                                            dialog?.setText("${complete * 100 / target}%")
                                        }
                                    })
                                }

                                override fun onSuccess(uploadedUrls: MutableList<String>) {
                                    this@IdentityVerifyActivity.runOnUiThread {
                                        picture_url2 = uploadedUrls[0]
                                        ImageLoader.loadImageNoDefault(mContext, iv_id_vl1,uploadedUrls[0])
                                        hideDialog()
                                        LogUtils.eTag(TAG, uploadedUrls)
                                    }
                                }
                                override fun onFail(
                                        request: CosXmlRequest,
                                        clientException: CosXmlClientException,
                                        serviceException: CosXmlServiceException
                                ) {
                                }
                                override fun onError(apiException: Throwable?) {}
                                override fun onStateChanged(state: TransferState) {
                                }
                            })
                }
            }
        }
    }

}
