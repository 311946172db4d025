/*
 * Handles upload callbacks for a picture sent through COSOperUtils and shows the result on
 * SkillVerifyActivity. Success and progress post their UI work through runOnUiThread. Error,
 * state-change and failure callbacks take no action.
 */
package com.selvibex.bansheng.ui.mine.skill_verify

import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader
import com.selvibex.bansheng.util.cos.COSOperUtils
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.transfer.TransferState

class SkillVerifyActivityOnActivityResultClosure internal constructor(val activity: SkillVerifyActivity) : COSOperUtils.UploadCallback {

    override fun onSuccess(uploadedUrls: MutableList<String>) {
        activity.runOnUiThread {
            // Only the first uploaded URL is kept; it is stored as picture_url before the image
            // load on the next line reads it.
            activity.picture_url = uploadedUrls[0]
            ImageLoader.loadImage(activity.mContext, activity.findViewById<ImageView>(R.id.iv_img), activity.picture_url)
            activity.hideDialog()
            uploadedUrls?.let { LogUtils.eTag(activity.TAG, it) }
        }
    }

    override fun onError(apiException: Throwable?) {
    }

    override fun onStateChanged(state: TransferState) {
    }

    override fun onProgress(complete: Long, target: Long) {
        activity.runOnUiThread {
            if (target != 0L) {
                // Integer percentage: for example 250 of 1000 bytes gives 250*100/1000 = 25%. The
                // zero check above prevents dividing by zero when the total is unknown.
                activity.dialog?.setText("${complete * 100 / target}%")
            }
        }
    }

    override fun onFail(
        request: CosXmlRequest, clientException: CosXmlClientException,
        serviceException: CosXmlServiceException
    ) {

    }

}
