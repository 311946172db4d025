/*
 * Lets the user edit their profile. initAll fills the form from the user held by the application.
 * Tapping the avatar or the second image opens a single-image picker with a 1:1 crop and request
 * code 1 or 2. onActivityResult uploads the picked file through COSOperUtils and shows progress as
 * a percentage in the dialog. On success it stores the first returned URL in picture_url1 or
 * picture_url2 and displays it. Submit sends those URLs, the nickname, the age text and the stored
 * gender to the presenter, and the view's editUserInfo callback closes the screen.
 */
package com.selvibex.bansheng.ui.mine.edit_info

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.main.UserBean
import com.selvibex.bansheng.util.Constants
import com.selvibex.bansheng.util.ImageLoader
import com.selvibex.bansheng.util.cos.COSOperUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.transfer.TransferState

import java.io.File

class EditInfoActivity : BaseActivity<EditContract.Present>(), EditContract.View {

    /**
     * Picker result for request code 1, the avatar; each new pick replaces it. selectList2 does
     * the same for request code 2.
     */
    var selectList1: List<LocalMedia>? = null
    var selectList2: List<LocalMedia>? = null
    /**
     * Stays empty until an avatar upload succeeds, so submitting without picking a new avatar
     * sends an empty string as the avatar.
     */
    var picture_url1: String = "" //上传文件，最终得到的文件路径
    /**
     * Same rule for the second image: an empty string is submitted unless an upload for request
     * code 2 has succeeded.
     */
    var picture_url2: String = "" //上传文件，最终得到的文件路径

    override fun getContext(): Context = mContext
    override fun getLayoutRes(): Int = R.layout.activity_edit_info

    override fun getMPresenter(): EditContract.Present {
        val present = EditPresent()
        present.attachView(this)
        return present
    }
    override fun processLogic() {

    }
    override fun initAll() {
        findViewById<TextView>(R.id.tv_title).text = "编辑"
        // The dialog must be set up here, before onActivityResult calls showDialog and setText on
        // it.
        initDialog()
        // user_2 is read as a non-null UserBean; its userinfo may be null, and getUserInfo handles
        // that case.
        val user: UserBean = MyApplication.getInstance().user_2
        getUserInfo(user.userinfo)
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener {
            onBackPressed()
        }
        // Request code 1 is what onActivityResult matches to route the result to the avatar
        // upload. Picked images are compressed into the folder from getPath unless they are under
        // 60 KB.
        findViewById<LinearLayout>(R.id.ll_avatar).setOnClickListener {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)//单选or多选
                .previewImage(true)//可预览
                .isCamera(true)//展示相机
                .sizeMultiplier(0.5f)
                .setOutputCameraPath(Constants.CAMERA_PATH)//自定义相机保存文件夹
                .enableCrop(true)// 是否裁剪
                .compress(true)//是否压缩
                .withAspectRatio(1, 1)//裁剪比例
                .cropCompressQuality(50)// 裁剪压缩质量
                .minimumCompressSize(60)// 小于60kb的图片不压缩
                .compressSavePath(getPath())
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .rotateEnabled(false)// 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(false).forResult(1)
        }
        // The same picker setup as the avatar, but with request code 2, so the result goes to the
        // second image.
        findViewById<ConstraintLayout>(R.id.cl_img).setOnClickListener {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)//单选or多选
                .previewImage(true)//可预览
                .isCamera(true)//展示相机
                .sizeMultiplier(0.5f)
                .setOutputCameraPath(Constants.CAMERA_PATH)//自定义相机保存文件夹
                .enableCrop(true)// 是否裁剪
                .compress(true)//是否压缩
                .withAspectRatio(1, 1)//裁剪比例
                .cropCompressQuality(50)// 裁剪压缩质量
                .minimumCompressSize(60)// 小于60kb的图片不压缩
                .compressSavePath(getPath())
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .rotateEnabled(false)// 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(false).forResult(2)
        }
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // Gender can't be edited on this screen and is passed on from the stored user info.
            // The age goes as raw text, so an empty field sends "".
            getMPresenter().editUserInfo(picture_url1,findViewById<EditText>(R.id.et_nickname).text.toString(),MyApplication.getInstance().user_2.userinfo.gender,findViewById<EditText>(R.id.et_age).text.toString(),picture_url2)
        }
    }

    /**
     * 文件夹准备
     */
    private fun getPath(): String {
        // The folder is made before the picker writes compressed files into it. The mkdirs result
        // is ignored, so the path comes back even if the folder already existed.
        val path = Constants.IMAGE_PATH
        val mPatchBuf = File(path)
        mPatchBuf.mkdirs()
        return path
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick matches no branch, so no dialog is shown and no upload starts.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> {
                    showDialog()
                    // Single selection mode means one entry is expected. The cast is there because
                    // uploadToCloud takes a MutableList.
                    selectList1 = PictureSelector.obtainMultipleResult(data)
                    COSOperUtils.getInstance().uploadToCloud(mContext, selectList1 as MutableList<LocalMedia>, object : COSOperUtils.UploadCallback {
                        override fun onSuccess(uploadedUrls: MutableList<String>) {
                            runOnUiThread {
                                // Only the first uploaded URL is kept. The field update, image
                                // load and dialog hide are posted to the UI thread because they
                                // touch views.
                                picture_url1 = uploadedUrls[0]
                                ImageLoader.loadHead(mContext, findViewById<RoundedImageView>(R.id.riv1), picture_url1)
                                hideDialog()
                                uploadedUrls?.let { LogUtils.eTag(TAG, it) }
                            }
                        }

                        override fun onError(apiException: Throwable?) {

                        }

                        override fun onFail(request: CosXmlRequest, clientException: CosXmlClientException, serviceException: CosXmlServiceException) {

                        }

                        override fun onStateChanged(state: TransferState) {

                        }

                        override fun onProgress(complete: Long, target: Long) {
                            runOnUiThread {
                                // The zero check guards the division. Multiplying before dividing
                                // keeps integer precision: complete 512 and target 2048 give 51200
                                // / 2048 = 25, so "25%", while 512 / 2048 * 100 would give 0.
                                if (target != 0L) {
                                    dialog?.setText((complete * 100 / target).toString() + "%")
                                }
                            }
                        }
                    })
                }
                // Mirrors branch 1, but loads with loadImage into riv2 and stores the URL in
                // picture_url2.
                2 -> {
                    showDialog()
                    selectList2 = PictureSelector.obtainMultipleResult(data)
                    COSOperUtils.getInstance().uploadToCloud(mContext, selectList2 as MutableList<LocalMedia>, object : COSOperUtils.UploadCallback {
                        override fun onSuccess(uploadedUrls: MutableList<String>) {
                            runOnUiThread {
                                picture_url2 = uploadedUrls[0]
                                ImageLoader.loadImage(mContext, findViewById<RoundedImageView>(R.id.riv2), picture_url2)
                                hideDialog()
                                uploadedUrls?.let { LogUtils.eTag(TAG, it) }
                            }
                        }

                        override fun onError(apiException: Throwable?) {

                        }

                        override fun onFail(request: CosXmlRequest, clientException: CosXmlClientException, serviceException: CosXmlServiceException) {

                        }

                        override fun onStateChanged(state: TransferState) {

                        }

                        override fun onProgress(complete: Long, target: Long) {
                            runOnUiThread {
                                if (target != 0L) {
                                    dialog?.setText((complete * 100 / target).toString() + "%")
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    override fun editUserInfo() {
        // Called as the completion of the edit request, so a finished submit closes the screen.
        finish()
    }
    fun getUserInfo(userBean: UserBean.UserinfoBean?){
        // A null userinfo leaves every view as inflated from the layout. Otherwise both images,
        // the nickname, the id and the age are shown from the stored values.
        if(userBean != null){
            ImageLoader.loadHead(mContext,findViewById<RoundedImageView>(R.id.riv1),userBean.avatar)
            ImageLoader.loadImage(mContext,findViewById<RoundedImageView>(R.id.riv2),userBean.image)
            findViewById<EditText>(R.id.et_nickname).setText(userBean.nickname)
            findViewById<TextView>(R.id.tv_id).text = userBean.u_id
            findViewById<EditText>(R.id.et_age).setText(userBean.age)
        }
    }
}
