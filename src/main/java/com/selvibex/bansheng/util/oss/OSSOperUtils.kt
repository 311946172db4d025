/*
 * Starts asynchronous uploads of local files to one fixed OSS bucket. Each instance builds its own
 * OSSClient from the application context, the fixed endpoint and a plain-text key provider.
 * putObjectMethod turns an object key and a local path into a put request, attaches the progress
 * callback and hands the request to the client, which reports back only through the two callbacks.
 */
package com.selvibex.bansheng.util.oss

import android.content.Context
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

/** Uploads a local file to the app's Aliyun OSS bucket (http://01video.oss-cn-beijing.aliyuncs.com/<objectKey>). */
class OSSOperUtils(context: Context) {

    /**
     * The application context is kept rather than the one passed in, so an Activity given here is
     * not held by the client.
     */
    private val oss = OSSClient(
        context.applicationContext, ENDPOINT,
        OSSPlainTextAKSKCredentialProvider("OSS_ACCESS_KEY_ID", "OSS_ACCESS_KEY_SECRET")
    )

    companion object {
        const val ENDPOINT = "http://oss-cn-beijing.aliyuncs.com"
        const val BUCKET = "01video"

        fun newInstance(context: Context): OSSOperUtils {
            return OSSOperUtils(context)
        }
    }

    fun putObjectMethod(
        objectKey: String,
        localPath: String,
        progressCallback: OSSProgressCallback<PutObjectRequest>,
        completedCallback: OSSCompletedCallback<PutObjectRequest, PutObjectResult>
    ) {
        // objectKey is the path inside the bucket, and OSS overwrites an existing object with the
        // same key.
        val request = PutObjectRequest(BUCKET, objectKey, localPath)
        request.progressCallback = progressCallback
        // Returns at once; success or failure arrives only in completedCallback.
        oss.asyncPutObject(request, completedCallback)
    }
}
