/*
 * Upload callback for the party logo chosen in PartySettingActivity. Progress shows a percentage
 * in the activity's dialog. Success stores the first uploaded URL as party_logo, shows it in riv
 * and hides the dialog. Error, fail and state events are ignored.
 */
package com.selvibex.bansheng.trtc.ui.room.party_setting

import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.ImageLoader
import com.selvibex.bansheng.util.cos.COSOperUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.transfer.TransferState

class PartySettingActivityOnActivityResultClosure(private val activity: PartySettingActivity) : COSOperUtils.UploadCallback {
    override fun onProgress(complete: Long, target: Long) {
        activity.runOnUiThread(Runnable {
            // Skipping a zero target avoids dividing by zero, and multiplying before dividing
            // keeps whole-percent precision; for example, 512 of 2048 bytes gives 51200 / 2048 =
            // 25%.
            if (target != 0L) {
                activity.dialog?.setText((complete * 100 / target).toString() + "%")
            }
        })
    }

    override fun onSuccess(uploadedUrls: MutableList<String>) {
        activity.runOnUiThread(Runnable {

            // Assumes at least one URL; an empty list would throw here on the UI thread.
            activity.partyInfoBean?.party_logo = uploadedUrls[0]
            ImageLoader.loadImage(activity.mContext,activity.findViewById<RoundedImageView>(R.id.riv),activity.partyInfoBean?.party_logo)

            activity.hideDialog()
            if(uploadedUrls!=null){
                LogUtils.eTag(activity.TAG,uploadedUrls)
            }
        })
    }

    override fun onError(apiException: Throwable?) {
    }

    override fun onFail(request: CosXmlRequest, clientException: CosXmlClientException, serviceException: CosXmlServiceException) {
    }

    override fun onStateChanged(state: TransferState) {
    }

}
