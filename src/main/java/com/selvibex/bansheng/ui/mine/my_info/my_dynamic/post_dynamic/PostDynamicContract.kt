/*
 * Contract between the post screen and its presenter. addDynamic's image argument is the
 * comma-joined uploaded URL string, or empty when nothing was uploaded. View.upLoadFiles takes
 * strings, while Present.upLoadFiles takes LocalMedia items.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_dynamic.post_dynamic

import com.selvibex.bansheng.base.BasePresent
import com.selvibex.bansheng.base.BaseView
import com.luck.picture.lib.entity.LocalMedia

class PostDynamicContract {

    interface View : BaseView {

        fun onUploadProgress(progress: String)
        fun onUploadStart()
        fun onUploadFinish()
        fun upLoadFiles(type: Int, arrayList: List<String>)
        fun addDynamic()
    }

    abstract class Present : BasePresent<View>() {
        abstract fun onUploadProgress(progress: String)
        abstract fun onUploadStart()
        abstract fun onUploadFinish()
        abstract fun upLoadFiles(type: Int, arrayList: List<LocalMedia>)
        abstract fun addDynamic(content: String, image: String, res_type: Int)

    }

}
