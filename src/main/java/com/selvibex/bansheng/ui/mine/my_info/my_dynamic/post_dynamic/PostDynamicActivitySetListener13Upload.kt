/*
 * Relays upload callbacks onto the activity's UI thread: progress goes to the presenter as a
 * whole-number percent string, success hands the uploaded URLs to a separate runnable, and errors
 * call the activity's onError.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic.post_dynamic

import com.selvibex.bansheng.util.cos.COSOperUtils
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.transfer.TransferState

class PostDynamicActivitySetListener13Upload(val outer: PostDynamicActivitySetListenerClosure13) : COSOperUtils.UploadCallback {
    override fun onProgress(complete: Long, target: Long) {
        outer.activity.runOnUiThread {
            // Skipping a zero target avoids division by zero. Long division truncates, so 511 of
            // 2048 bytes gives 49900 / 2048 = 24, shown as "24%".
            if (target != 0L) {
                val progress = complete * 100 / target
                outer.activity.mPresenter!!.onUploadProgress("$progress" + "%")
            }
        }
    }

    override fun onSuccess(uploadedUrls: MutableList<String>) {
        // The uploaded URL list is passed along together with this callback.
        outer.activity.runOnUiThread(
            PostDynamicActivitySetListener13UploadSuccess(
                this,
                uploadedUrls
            )
        )

    }

    override fun onFail(
        request: CosXmlRequest,
        clientException: CosXmlClientException,
        serviceException: CosXmlServiceException
    ) {
    }

    override fun onError(apiException: Throwable?) {
        outer.activity.runOnUiThread { outer.activity.onError() }
    }

    override fun onStateChanged(state: TransferState) {
    }
}
