/*
 * Submit handler. It checks the text and, for res_type 3, the recording. It then posts straight
 * through the presenter, or uploads the pending media to COS. The callback chain (13Upload,
 * 13UploadSuccess, 13UploadSuccessRun) then posts with the joined URLs.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic.post_dynamic

import android.view.View
import android.widget.Button
import android.widget.EditText

import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.R
import com.selvibex.bansheng.util.cos.COSOperUtils
import com.luck.picture.lib.entity.LocalMedia

class PostDynamicActivitySetListenerClosure13(val activity: PostDynamicActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val et_content = activity.findViewById<EditText>(R.id.et_dynamic_content)
        if (et_content.text.toString().isEmpty()) {
            ToastUtils.showShort("写一下在这一刻的想法吧")
            return
        }
        // Voice posts only validate that a recording exists here
        if (activity.res_type == 3 && activity.voice_path.isNullOrEmpty()) {
            ToastUtils.showShort("请上传图片、视频、或录音")
            return
        }
        run {
            if (activity.wait_for_upload_type == 0) {
                // Nothing is waiting to upload, so the image string is empty.
                activity.mPresenter?.addDynamic(et_content.text.toString(), "", activity.res_type)
            } else {
                // The cast below requires this list to be a MutableList<LocalMedia>.
                activity.selectList2 = activity.wait_for_upload_list
                COSOperUtils.getInstance()
                    .uploadToCloud(activity.mContext, activity.selectList2 as MutableList<LocalMedia>, PostDynamicActivitySetListener13Upload(this))
            }
            val btn_submit = activity.findViewById<Button>(R.id.btn_submit)
            btn_submit.text = "正在发布......"
            // Disabling the button keeps a second tap from starting another post while this one is
            // in flight.
            btn_submit.isEnabled = false
        }
    }

}
