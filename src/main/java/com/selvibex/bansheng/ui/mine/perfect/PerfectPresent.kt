/*
 * Builds a profile-edit request from the supplied fields, posts it through Net, and reports
 * success or failure to the attached view.
 */
package com.selvibex.bansheng.ui.mine.perfect

import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class PerfectPresent : PerfectContract.Present() {


    override fun editUserInfo(
        avatar: String?,
        nickname: String?,
        gender: Int?,
        age: String?,
        image: String?
    ) {
        // Insertion order keeps keys in argument order; null or empty strings are skipped so only
        // supplied fields are posted.
        val map = LinkedHashMap<String, Any?>()
        if (avatar != null && !avatar.isEmpty()) {
            map["avatar"] = avatar
        }
        if (nickname != null && !nickname.isEmpty()) {
            map["nickname"] = nickname
        }
        // Gender is always sent, with null becoming 0.
        map["gender"] = gender ?: 0
        if (age != null && !age.isEmpty()) {
            map["age"] = age
        }
        if (image != null && !image.isEmpty()) {
            map["image"] = image
        }
        Net.post(
            mContext,
            UrlUtils().editUserInfo,
            map,
            object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    mView?.editUserInfo()
                }

                // On failure the view is notified without the throwable.
                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }


            })
    }
}
