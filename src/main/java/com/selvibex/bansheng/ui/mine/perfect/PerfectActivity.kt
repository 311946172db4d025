/*
 * Collects a head image, a nickname and a 0/1 sex value, then moves on to Perfect2Activity.
 * Tapping riv opens PictureSelector for one square-cropped, compressed image. The pick returns to
 * onActivityResult, is uploaded through COSOperUtils, and the uploaded URLs go into imgs and the
 * head view. Submit sends the first URL, the nickname and sex to the presenter, whose editUserInfo
 * callback opens the next screen.
 */
package com.selvibex.bansheng.ui.mine.perfect

import android.content.Context
import android.content.Intent
import android.graphics.Color

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.ui.mine.perfect2.Perfect2Activity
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
import kotlinx.android.synthetic.main.activity_perfect.*

import java.io.File

import org.jetbrains.anko.startActivity

class PerfectActivity : BaseActivity<PerfectContract.Present>(), PerfectContract.View {
    /**
     * A value of 0 highlights the ll1 row and 1 highlights the ll0 row, as applied by sex(). It
     * starts at 0.
     */
    var sex = 0
    /**
     * Replaced by the uploaded URLs after each successful upload. Only the first entry is shown
     * and submitted.
     */
    var imgs: List<String> = ArrayList()
    var picture_url: String = ""
    var selectList: List<LocalMedia>? = null


    override fun getMPresenter(): PerfectContract.Present {
        val present = PerfectPresent()
        present.attachView(this)
        return present
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getLayoutRes(): Int = R.layout.activity_perfect

    override fun processLogic() {
    }

    override fun initAll() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        tv_title.text = "完善资料"
        tv_title.setTextColor(Color.WHITE)
        initDialog()

        // Draws the starting selection, so the ll1 row is highlighted before any tap.
        sex(sex)
    }

    override fun setListener() {
        iv_left.setOnClickListener { onBackPressed() }
        riv.setOnClickListener {
            startChoose()
        }
        ll0.setOnClickListener {
            sex = 1
            sex(sex)
        }
        ll1.setOnClickListener {
            sex = 0
            sex(sex)
        }
        btn_submit.setOnClickListener {
            var url = ""
            // Until an upload finishes, imgs is still empty, so the request carries an empty URL.
            if (imgs.size != 0) url = imgs[0]
            getMPresenter()?.editUserInfo(url, et_nickname.text.toString(), sex)
        }
    }


    override fun getContext(): Context {
        return getMContext()
    }

    override fun editUserInfo() {
        startActivity<Perfect2Activity>()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches forResult(1) in startChoose. A cancelled pick, or any other
        // result code, does nothing.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // The dialog opened here shows upload progress from onProgress and is closed in
            // onSuccess.
            showDialog()
            selectList = PictureSelector.obtainMultipleResult(data)
            COSOperUtils.getInstance().uploadToCloud(getMContext(), selectList as MutableList<LocalMedia>, object : COSOperUtils.UploadCallback {
                override fun onSuccess(uploadedUrls: MutableList<String>) {
                    runOnUiThread {
                        imgs = uploadedUrls
                        // With SINGLE selection mode only one image is picked, so the first URL is
                        // the new head image.
                        ImageLoader.loadHead(mContext, riv, imgs[0])
                        hideDialog()
                        uploadedUrls?.let { LogUtils.eTag(TAG, it) }
                    }
                }


                override fun onProgress(complete: Long, target: Long) {
                    runOnUiThread {
                        // Gives the percent sent using integer division. For example, complete 300
                        // of target 1200 gives 300*100/1200 = 25%. The target check avoids
                        // dividing by zero.
                        if (target != 0L) dialog?.setText("${complete * 100 / target}%")
                    }
                }

                override fun onError(apiException: Throwable?) {
                }

                override fun onFail(
                    request: CosXmlRequest,
                    clientException: CosXmlClientException,
                    serviceException: CosXmlServiceException
                ) {
                }

                override fun onStateChanged(state: TransferState) {
                }
            })
        }
    }

    private fun startChoose() {
        // Opens the gallery for one image, with the camera allowed. It crops the image to 1:1 with
        // no free-style crop or rotation, compresses it into the getPath() directory and returns
        // the pick to onActivityResult with request code 1.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .previewImage(true)
            .isCamera(true)
            .sizeMultiplier(0.5f)
            .enableCrop(true)
            .compress(true)
            .withAspectRatio(1, 1)
            .cropCompressQuality(50)
            .minimumCompressSize(60)
            .compressSavePath(getPath())
            .freeStyleCropEnabled(false)
            .circleDimmedLayer(false)
            .showCropFrame(true)
            .rotateEnabled(false)
            .scaleEnabled(true)
            .isDragFrame(false)
            .forResult(1)
    }

    private fun getPath(): String {
        val path: String = Constants.FILE_PATH
        val file = File(path)
        // Creates Constants.FILE_PATH and any missing parents. If the directory already exists,
        // mkdirs returns false, and that result is ignored.
        file.mkdirs()
        return path
    }

    fun sex(sex: Int) {
        // Each case gives one row its highlight background and clears the other with resource 0.
        // It also swaps the icons and text colours to match. Any value other than 0 or 1 leaves
        // the views unchanged.
        when (sex) {
            0 -> {
                ll0.setBackgroundResource(0)
                ll1.setBackgroundResource(R.drawable.bg_r99_ff85d5_rt_rb)
                iv0.setImageResource(R.mipmap.ic_perfect_male_n)
                iv1.setImageResource(R.mipmap.ic_perfect_female_s)
                tv0.setTextColor(resources.getColor(R.color.color_88ffffff))
                tv1.setTextColor(resources.getColor(R.color.white))
            }
            1 -> {
                ll0.setBackgroundResource(R.drawable.bg_r99_329af2_lt_lb)
                ll1.setBackgroundResource(0)
                iv0.setImageResource(R.mipmap.ic_perfect_male_s)
                iv1.setImageResource(R.mipmap.ic_perfect_female_n)
                tv0.setTextColor(resources.getColor(R.color.white))
                tv1.setTextColor(resources.getColor(R.color.color_88ffffff))
            }
        }
    }
}
