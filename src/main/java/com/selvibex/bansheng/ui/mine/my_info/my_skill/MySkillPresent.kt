/*
 * Sends the skill list and skill edit requests through Net.post and relays results to the attached
 * view. List responses are turned back into a JSON string and parsed into MySkillBean items; a
 * failure in either request calls the view's onError.
 */
package com.selvibex.bansheng.ui.mine.my_info.my_skill

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.MyApplication
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class MySkillPresent : MySkillContract.Present() {

    override fun getMySkillList(user_id: String, page: Int) {
        var userId = user_id
        // A blank id falls back to the logged-in user's u_id, e.g. an empty user_id argument loads
        // the current user's skills.
        if(userId.isBlank()) {
            userId = MyApplication.getInstance().user_2.userinfo.u_id.toString()
        }
        Net.post(getMContext(), UrlUtils().getMySkillList,
            mapOf("user_id" to userId, "page" to page),
            object : Net.Callback(getMContext(), false) {
                override fun onSuccess(t: Any?) {
                    mView?.getMySkillList(
                        if (t == null) null else JSON.parseArray(
                            JSON.toJSONString(t),
                            MySkillBean::class.java
                        )
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }

    override fun editMySkillInfo(id: String, price: String, is_main: Int) {
        Net.post(getMContext(), UrlUtils().editMySkillInfo,
            mapOf("id" to id, "price" to price, "is_main" to is_main),
            object : Net.Callback(getMContext(), true) {
                override fun onSuccess(t: Any?) {
                    mView?.editMySkillInfo()
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

                // Server messages for an edit are shown as a short toast after the base handling
                // runs.
                override fun onMessage(status: Int, msg: String) {
                    super.onMessage(status, msg)
                    ToastUtils.showShort(msg)
                }
            })
    }
}
