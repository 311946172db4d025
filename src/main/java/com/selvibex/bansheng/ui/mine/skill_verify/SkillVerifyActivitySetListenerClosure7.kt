/*
 * Uploads the current recording when its button is tapped. It first forces status 3 and stops any
 * playback, which puts the record button into its 3/31 replay states. It then wraps filePath in a
 * single LocalMedia and passes that list to COSOperUtils. The first returned URL is stored as
 * voice_url, and progress is shown as a percentage on the activity dialog.
 */
package com.selvibex.bansheng.ui.mine.skill_verify

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.util.cos.COSOperUtils
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.transfer.TransferState

internal class SkillVerifyActivitySetListenerClosure7(val activity: SkillVerifyActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Status 3 is set before stopping playback, so a completion callback that is still pending
        // cannot bring back the 21/31 playing states.
        activity.status = 3
        if (activity.player?.isPlaying == true) {
            activity.player?.stop()
        }

        activity.setstatusIcon()

        val selectList = LocalMedia()
        // The recording's file path is handed over as the media item's compress path.
        selectList.setCompressPath(activity.filePath)
        // A new list is created on every tap, so only the current recording is uploaded and
        // earlier selections are discarded.
        activity.selectList2 = ArrayList()
        (activity.selectList2 as MutableList<LocalMedia>).add(selectList)
        COSOperUtils.getInstance().uploadToCloud(activity.mContext,
                activity.selectList2 as MutableList<LocalMedia>, object : COSOperUtils.UploadCallback {
            override fun onSuccess(uploadedUrls: MutableList<String>) {
                activity.runOnUiThread {
                    // Only the first URL is kept, and it is stored as voice_url.
                    activity.voice_url = uploadedUrls[0]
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
                        // Percentage by integer division, for example 3 of 4 chunks gives 75%.
                        // Zero totals are skipped.
                        activity.dialog?.setText("${complete * 100 / target}%")
                    }
                }
            }

            override fun onFail(
                request: CosXmlRequest, clientException: CosXmlClientException,
                serviceException: CosXmlServiceException
            ) {
            }

        })
    }
}
