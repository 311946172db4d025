/*
 * Gets temporary cloud-storage credentials from the app server, then uses them to upload a list of
 * picked media files to Tencent COS, reporting through UploadCallback. uploadToCloud posts to the
 * server, turns the response into a COSBean and hands its credentials and time window to upload.
 * upload builds one COS service and transfer manager per call and starts one task per file. Four
 * lists, indexed like the input, are shared by the listeners of every task; they sum the progress
 * and collect the access URLs. onSuccess fires only after every file has either finished or
 * failed.
 */
package com.selvibex.bansheng.util.cos

import android.content.Context
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.FileUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.cos.xml.transfer.TransferState
import com.tencent.cos.xml.transfer.TransferStateListener
import java.io.File

class COSOperUtils {

    /**
     * Region passed to the COS service config in upload; changing it affects only uploads started
     * afterwards on this instance.
     */
    var region = "ap-guangzhou"

    companion object {
        /**
         * Returns a fresh instance on every call, so a region set on one instance is not seen by
         * the next.
         */
        fun getInstance(): COSOperUtils {
            return COSOperUtils()
        }
    }
    fun uploadToCloud(mContext:Context,urls:List<LocalMedia>, uploadCallback: UploadCallback){
        Net.post(mContext,
            UrlUtils().uploadToCloud,
            mapOf(),
            object :Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {

                    // The response arrives as Any?, so it is written back to JSON and parsed as
                    // COSBean. If t is null or parses to null, no upload starts and no callback
                    // method runs.
                    val bean = if (t!=null) {
                        JSON.parseObject(JSON.toJSONString(t), COSBean::class.java)
                    }else{
                        null
                    }
                    if (bean!=null) {
                        upload(
                            mContext,
                            bean.credentials.tmpSecretId,
                            bean.credentials.tmpSecretKey,
                            bean.credentials.sessionToken,
                            bean.startTime,
                            bean.expiredTime,
                            urls,
                            uploadCallback
                        )
                    }
                }

                // Failures of the credential request reach onError before any file task exists.
                override fun onError(apiException: Throwable?) {
                    uploadCallback.onError(apiException)
                }

            })
    }


    fun upload(context:Context, tmpSecretId:String,
                tmpSecretKey:String,
                sessionToken:String,
                startTime:Long,
                expiredTime:Long, urls:List<LocalMedia>, uploadCallback: UploadCallback){

                    val cosXmlServiceConfig = CosXmlServiceConfig.Builder()
                        .setRegion(region)
                        .isHttps(true)
                        .builder()

                    val transferConfig = TransferConfig.Builder().build()

                    // The provider gets the temporary key pair, session token and the
                    // startTime/expiredTime window from the server response.
                    val cosXmlService = CosXmlService(context, cosXmlServiceConfig, MySessionCredentialProvider(
                        tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime))

                    val transferManager = TransferManager(cosXmlService, transferConfig)

                    // Each list holds one slot per input file, and slot i belongs to urls[i]. A
                    // listener writes only its own slot, while the sums and the all-done checks
                    // read every slot.
                    val completeList = mutableListOf<Long>()
                    val targetList = mutableListOf<Long>()
                    val successList = mutableListOf<Boolean>()
                    val accessUrls = mutableListOf<String>()
                    for (compressPath in urls) {
                        accessUrls.add("")
                        successList.add(false)
                        completeList.add(0L)
                        targetList.add(0L)
                    }
                    urls.forEachIndexed { index, localMedia ->
                        val localPath = localMedia.compressPath ?: localMedia.path
                        val fileName = FileUtils.getFileName(localPath)
                        val uploadTask = transferManager.upload("bansheng-APPID_PLACEHOLDER", "android"+ File.separator+fileName, localPath, null)

                        uploadTask.setCosXmlProgressListener(object : CosXmlProgressListener {
                            // Totals are recomputed over all slots on each tick. With file A at
                            // 50/100 and file B not yet reporting (0/0), the callback gets 50/100;
                            // when B then reports 20/200, it gets 70/300. The target total grows
                            // as more tasks report.
                            override fun onProgress(complete: Long, target: Long) {
                                completeList[index]=complete
                                targetList[index]=target
                                var completeAll =0L
                                for (element in completeList) {
                                    completeAll= completeAll + element
                                }
                                var targetAll =0L
                                for (element in targetList) {
                                    targetAll= targetAll + element
                                }
                                uploadCallback.onProgress(completeAll, targetAll!!)
                            }
                        })
                        uploadTask.setCosXmlResultListener(object : CosXmlResultListener {
                            override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                                // Transfer-manager uploads deliver a COSXMLUploadTaskResult, which
                                // carries the object's access URL.
                                var cosXmlResults = result as COSXMLUploadTask.COSXMLUploadTaskResult
                                successList[index]=true
                                accessUrls[index] = cosXmlResults.accessUrl
                                // Only the last task to finish sees every flag true and reports
                                // the whole URL list. The flags are then cleared, so a later
                                // callback does not report again unless every slot is set once
                                // more.
                                if (successList.all {it}) {
                                    successList.forEachIndexed { i, _ ->
                                        successList[i]=false
                                    }
                                    uploadCallback.onSuccess(accessUrls)
                                }
                            }

                            override fun onFail(request: CosXmlRequest, clientException: CosXmlClientException?, serviceException: CosXmlServiceException?) {
                                clientException?.printStackTrace()
                                // onFail is used only when both exceptions are present; otherwise
                                // onError gets whichever one is non-null.
                                if (clientException != null && serviceException != null) {
                                    uploadCallback.onFail(request, clientException,serviceException)
                                } else {
                                    uploadCallback.onError(clientException ?: serviceException)
                                }
                                // A failed file still counts as done, and its slot gets an empty
                                // string. With three files where the second fails, onSuccess
                                // receives [url1, "", url3] after the error callback.
                                successList[index]=true
                                accessUrls[index] = ""
                                if (successList.all {it}) {
                                    successList.forEachIndexed { i, _ ->
                                        successList[i]=false
                                    }
                                    uploadCallback.onSuccess(accessUrls)
                                }
                            }

                        })
                        uploadTask.setTransferStateListener(object : TransferStateListener {
                            // State changes are not forwarded to the callback
                            override fun onStateChanged(state: TransferState) {
                            }
                        })
                    }
    }
    /**
     * upload never calls onStateChanged; the other methods are driven as described above.
     */
    interface UploadCallback{
        fun onSuccess(uploadedUrls: MutableList<String>)
        fun onFail(request: CosXmlRequest,
                   clientException: CosXmlClientException,
                   serviceException: CosXmlServiceException)
        fun onError(apiException: Throwable?)
        fun onProgress(complete: Long, target: Long)
        fun onStateChanged(state: TransferState)
    }


}
