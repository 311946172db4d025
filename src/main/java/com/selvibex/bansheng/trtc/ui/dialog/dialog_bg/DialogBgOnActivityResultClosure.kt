/*
 * Handles the outcome of an upload started from DialogBg and writes the result back into that
 * dialog. All view work is posted to the UI thread through the dialog's activity. On success the
 * first uploaded URL becomes bg1, is shown in riv_custom, and bg.hideDialog() is called. Progress
 * is passed to a separate runnable, and the state, failure and error callbacks do nothing.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_bg

import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader
import com.selvibex.bansheng.util.cos.COSOperUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.transfer.TransferState

class DialogBgOnActivityResultClosure constructor(internal val bg: DialogBg) : COSOperUtils.UploadCallback {
    override fun onSuccess(uploadedUrls: MutableList<String>) {
        bg.requireActivity().runOnUiThread {
            // Only index 0 is read, so this relies on the upload returning at least one URL; an
            // empty list throws here.
            bg.bg1 = uploadedUrls[0]
            ImageLoader.loadImage(bg.mContext, bg.view!!.findViewById<RoundedImageView>(R.id.riv_custom), bg.bg1)
            bg.hideDialog()
            LogUtils.eTag(bg.TAG, uploadedUrls)
        }
    }

    override fun onStateChanged(state: TransferState) {}
    override fun onFail(request: CosXmlRequest, clientException: CosXmlClientException, serviceException: CosXmlServiceException) {}
    override fun onProgress(complete: Long, target: Long){
        bg.requireActivity().runOnUiThread(
                DialogBgOnActivityResultOnProgressInlinedRunOnUiThreadClosure1x1(
                        this,
                        target,
                        complete
                )
        )
    }

    override fun onError(apiException: Throwable?) {
    }
}
