/*
 * Delayed step that creates the post. The text field is read when this runs, so edits made during
 * the delay are included. A null presenter skips the call.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic.post_dynamic

import android.widget.EditText

import com.selvibex.bansheng.R

import java.util.concurrent.atomic.AtomicReference

class PostDynamicActivitySetListener13UploadSuccessRun(
    private val fileUrls: AtomicReference<String?>,
    private val outer: PostDynamicActivitySetListener13UploadSuccess
) : Runnable {
    override fun run() {
        outer.outer.outer.activity.mPresenter?.addDynamic(
            outer.outer.outer.activity.findViewById<EditText>(R.id.et_dynamic_content).text.toString(),
            fileUrls.get()!!,
            outer.outer.outer.activity.res_type
        )
    }
}
