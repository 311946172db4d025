/*
 * Runs on the UI thread after a successful upload. It builds a comma-separated URL string and, 800
 * ms later, passes it on to create the post. A null list posts nothing.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic.post_dynamic

import android.os.Handler
import android.util.Log

import com.blankj.utilcode.util.LogUtils

import java.util.concurrent.atomic.AtomicReference

class PostDynamicActivitySetListener13UploadSuccess(
    val outer: PostDynamicActivitySetListener13Upload,
    private val uploadedUrls: List<String>?
) : Runnable {
    override fun run() {
        if (uploadedUrls != null) {
            LogUtils.eTag(outer.outer.activity.TAG, uploadedUrls)
            // Join the uploaded urls with commas, dropping the trailing one
            val fileUrls = AtomicReference<String?>()
            fileUrls.set("")
            uploadedUrls.forEach {
                fileUrls.set(fileUrls.get() + it + ",")
                Log.e("orange", "上传成功 $it")
            }
            val joined = fileUrls.get()!!
            // For ["a", "b"] the loop yields "a,b," and this step leaves "a,b".
            fileUrls.set(joined.substring(0, joined.length - 1))
            Log.e("orange", "fileUrls ${fileUrls.get()}")

            // Handler() binds to the current Looper, which is the UI thread here, so the delayed
            // post runs there too.
            Handler().postDelayed(PostDynamicActivitySetListener13UploadSuccessRun(fileUrls , this), 800)
        }
    }
}
