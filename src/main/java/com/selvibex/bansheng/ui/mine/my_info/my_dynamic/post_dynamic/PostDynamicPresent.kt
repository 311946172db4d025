/*
 * Uploads a post's chosen media to OSS and then submits the post to the server. upLoadFiles turns
 * each LocalMedia into a final name: media already hosted on OSS keeps its URL, and each local
 * file gets a new object key and is uploaded. A flag list runs parallel to the input and tracks
 * which entries are finished. Once every flag is set, the name list goes back to the view.
 * addDynamic posts the text, image string and res_type through Net.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic.post_dynamic

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.util.oss.OSSOperUtils
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.text.SimpleDateFormat
import org.jetbrains.anko.runOnUiThread

class PostDynamicPresent : PostDynamicContract.Present() {
    override fun upLoadFiles(type: Int, mutableList: List<LocalMedia>) {
        mView?.onUploadStart()
        val files = mutableListOf<File>()
        val fileNames = mutableListOf<String>()
        // isDone, fileNames and mutableList share indices. For the same index, fileNames holds
        // either the existing URL or the new object key.
        val isDone = mutableListOf<Boolean>()
        // Files already on OSS keep their URL; local files get a new object key
        mutableList.forEach {
            val path = if (it.isCompressed) it.compressPath else it.path
            if(path.contains("http://01video.oss-cn-beijing.aliyuncs.com/")){
                fileNames.add(path)
                isDone.add(true)
            }else{
                val file = File(path)
                files.add(file)
                // The object key is made from the user id, the type, a yyyyMMddHHmmss timestamp
                // and the file name. For example, user 7, type 2 and a.jpg give
                // android_upload_files/id7/type2/20240101120000_a.jpg.
                fileNames.add("android_upload_files/id${MyApplication.getInstance().user_2.userinfo.id}/type$type/${TimeUtils.getNowString(SimpleDateFormat("yyyyMMddHHmmss"))}_${FileUtils.getFileName(file)}")
                isDone.add(false)
            }
        }
        // This second pass starts the uploads. Completion is checked both here, for remote
        // entries, and in each upload callback, so the last entry to finish triggers it.
        mutableList.forEachIndexed { index, localMedia ->
            if(fileNames[index].contains("http://01video.oss-cn-beijing.aliyuncs.com/")){
                isDone[index] = true
                if (isDone.all { it }) {
                    // Every flag is reset right after the all-done check passes, so completion
                    // fires at most once. With two remote entries, the first check finds all true,
                    // fires, and resets. The second sets only its own flag, so it does not fire
                    // again.
                    for (i in isDone.indices) {
                        isDone[i] = false
                    }
                    mContext?.runOnUiThread {
                        mView?.onUploadFinish()
                        mView?.upLoadFiles(type, fileNames)
                    }
                }
            }else{
                // The upload source is compressPath when it is non-empty, otherwise path.
                OSSOperUtils.newInstance(mContext).putObjectMethod(fileNames[index],if(localMedia.compressPath.isNullOrEmpty()) localMedia.path else localMedia.compressPath,object :OSSProgressCallback<PutObjectRequest>{
                    override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
                        mContext?.runOnUiThread {
                            // Progress is reported per file with integer division. For example,
                            // 512 of 2048 bytes gives "25%".
                            mView?.onUploadProgress("${currentSize * 100 / totalSize}%")
                        }
                    }
                },object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                    override fun onSuccess(request: PutObjectRequest?, esul: PutObjectResult?) {
                        isDone[index] = true
                        if (isDone.all { it }) {
                            for (i in isDone.indices) {
                                isDone[i] = false
                            }
                            mContext?.runOnUiThread {
                                mView?.onUploadFinish()
                                mView?.upLoadFiles(type, fileNames)
                            }
                        }
                    }

                    // A failure ends the progress state and reports an error. That entry's flag
                    // stays false, so the all-done completion never fires for this batch.
                    override fun onFailure(request: PutObjectRequest?, e: ClientException?, e1: ServiceException?) {
                        mContext?.runOnUiThread {
                            mView?.onUploadFinish()
                            mView?.onError()
                        }
                    }
                })
            }

        }

    }

    override fun addDynamic(content: String, image: String, res_type: Int) {
        Net.post(mContext, UrlUtils().addDynamic, mapOf(
                Pair("content", content),
                Pair("image", image),
                Pair("res_type", res_type)

        ), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.addDynamic()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            // The default message handling runs first, then the server's message is shown as a
            // short toast.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }

    /**
     * These overrides only forward upload state to the view, if one is attached.
     */
    override fun onUploadStart() {
        mView?.onUploadStart()
    }

    override fun onUploadFinish() {
        mView?.onUploadFinish()
    }

    override fun onUploadProgress(progress: String){
        mView?.onUploadProgress(progress)
    }

}
