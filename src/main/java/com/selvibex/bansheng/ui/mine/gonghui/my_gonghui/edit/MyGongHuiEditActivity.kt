/*
 * Edits a guild's name, image, description and notice. initAll fills the fields from Intent
 * extras. Tapping the avatar row opens a picker for a single image, taken from the gallery or the
 * camera and cropped square. When the picker returns, the image is uploaded to cloud storage and
 * the guild is saved straight away with the new URL. The save button sends the current text fields
 * and picture_url1 through the presenter, and the presenter's success callback finishes the
 * activity.
 */
package com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View

import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.base.BaseActivity
import com.selvibex.bansheng.util.Constants
import com.selvibex.bansheng.util.ImageLoader
import com.selvibex.bansheng.util.cos.COSOperUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.io.File

import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.transfer.TransferState

import kotlinx.android.synthetic.main.activity_gonghui_detail_edit.*
import org.jetbrains.anko.textColor

class MyGongHuiEditActivity : BaseActivity<MyGongHuiEditContract.Present>(), MyGongHuiEditContract.View {

    /**
     * Holds the picker result from the most recent pick, which the upload needs as a mutable list.
     */
    var selectList1: List<LocalMedia>? = null

    override fun initAll() {
        tv_title.text = "公会编辑"
        tv_right.visibility = View.VISIBLE
        tv_right.text = "保存"
        tv_right.textColor = Color.parseColor("#666666")
        tv_right.textSize = 15f
        // A missing extra becomes an empty string, so none of the fields below is ever null.
        guild_id = intent?.getStringExtra("guild_id") ?: ""
        guild_name = intent?.getStringExtra("guild_name") ?: ""
        guild_image = intent?.getStringExtra("guild_image") ?: ""
        guild_desc = intent?.getStringExtra("guild_desc") ?: ""
        guild_notice = intent?.getStringExtra("guild_notice") ?: ""
        et_gonghui_name.setText(guild_name)
        // Shows the existing image only. picture_url1 stays empty until an upload succeeds, so a
        // plain save sends no guild_image, because the presenter leaves out empty values.
        ImageLoader.loadHead(mContext, riv1, guild_image)
        et_jianjie.setText(guild_desc)
        et_gonggao.setText(guild_notice)
        initDialog()
    }

    override fun processLogic() {
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getLayoutRes(): Int = R.layout.activity_gonghui_detail_edit

    /**
     * The presenter is attached to this activity here so that its mView callbacks, such as
     * guildSaveInfo, reach this screen.
     */
    override fun getMPresenter(): MyGongHuiEditContract.Present = MyGongHuiEditPresent().also { it.attachView(this) }


    override fun setListener() {
        iv_left.setOnClickListener {
            onBackPressed()
        }
        ll_avatar.setOnClickListener {
            // Request code 1 given to forResult must match the `1 ->` branch in onActivityResult.
            // Compressed output is written to the directory that getPath returns.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(1) // single selection
                    .previewImage(true)
                    .isCamera(true)
                    .sizeMultiplier(0.5f)
                    .setOutputCameraPath(Constants.CAMERA_PATH)// 自定义拍照保存路径,可不填
                    .enableCrop(true)// 是否裁剪 true or false
                    .compress(true)
                    .withAspectRatio(1, 1) //裁剪比例
                    .cropCompressQuality(50)
                    .minimumCompressSize(60)
                    .compressSavePath(getPath())
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(true)
                    .rotateEnabled(false)
                    .scaleEnabled(true)
                    .isDragFrame(false)
                    .forResult(1)
        }
        tv_right.setOnClickListener {
            // Empty text fields, and an empty picture_url1, are left out of the request by the
            // presenter.
            mPresenter?.guildSaveInfo(guild_id, et_gonghui_name.text.toString(), picture_url1, et_jianjie.text.toString(),
                    et_gonggao.text.toString())
        }
    }

    /**
     * Returns Constants.IMAGE_PATH whether or not mkdirs succeeds, because the result of mkdirs is
     * ignored. A directory that already exists makes mkdirs return false, and the same path is
     * still returned.
     */
    private fun getPath(): String {
        val path = Constants.IMAGE_PATH
        val file = File(path)
        if (file.mkdirs()) {
        } else {
        }
        return path
    }

    /**
     * Sent with every save and read from the "guild_id" extra.
     */
    var guild_id = ""
    private var guild_name = ""
    private var guild_image = ""
    private var guild_desc = ""
    private var guild_notice = ""

    var picture_url1 = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick does nothing, so the current image and URL stay as they are.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
            //图片
                1 -> {
                    showDialog()
                    // 图片选择结果回调
                    selectList1 = PictureSelector.obtainMultipleResult(data)
                    // The cast gives the upload API the mutable list it takes.
                    COSOperUtils.getInstance().uploadToCloud(mContext, selectList1 as MutableList<LocalMedia>, object : COSOperUtils.UploadCallback {
                        override fun onSuccess(uploadedUrls: MutableList<String>) {
                            // The upload callbacks touch views, so that work is posted to the UI
                            // thread through runOnUiThread.
                            runOnUiThread {
                                // Only the first URL is used, since the picker allows a single
                                // selection.
                                picture_url1 = uploadedUrls[0]
                                ImageLoader.loadHead(mContext, riv1, picture_url1)
                                hideDialog()
                                LogUtils.eTag(TAG, uploadedUrls)
                                // The guild is saved right after the upload, together with
                                // whatever the text fields hold at that moment.
                                mPresenter?.guildSaveInfo(guild_id, et_gonghui_name.text.toString(), picture_url1, et_jianjie.text.toString(),
                                        et_gonggao.text.toString())
                            }
                        }

                        override fun onProgress(complete: Long, target: Long) {
                            runOnUiThread {
                                // The check avoids dividing by zero. For example, complete 512 and
                                // target 2048 give 512*100/2048 = 25, shown as "25%".
                                if (target != 0L)
                                    dialog?.setText("${complete * 100 / target}" + "%")
                            }
                        }

                        override fun onError(apiException: Throwable?) {
                        }

                        override fun onFail(request: CosXmlRequest, clientException: CosXmlClientException, serviceException: CosXmlServiceException) {
                        }

                        override fun onStateChanged(state: TransferState) {
                        }
                    })
                }
            }
        }
    }

    /**
     * Called by the presenter after a successful save, and closes the screen.
     */
    override fun guildSaveInfo() {
        finish()
    }

    override fun getContext(): Context = mContext

}
