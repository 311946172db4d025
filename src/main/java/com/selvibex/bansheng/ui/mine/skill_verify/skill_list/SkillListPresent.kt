/*
 * Posts the skill-list and skill-check requests through Net with a progress dialog. It forwards
 * parsed SkillBean results to the attached view, or calls onError on failure.
 */
package com.selvibex.bansheng.ui.mine.skill_verify.skill_list

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

class SkillListPresent : SkillListContract.Present() {

    /**
     * 条目列表
     */
    override fun getSkillList() {
        Net.post(mContext, UrlUtils().getSkillList, mapOf(),
            object : Net.Callback(mContext, isShowDialog = true) {
                override fun onSuccess(t: Any?) {
                    // Turning the response back into a JSON string and parsing it again converts
                    // whatever object Net delivered into SkillBean items. A null body reaches the
                    // view as null.
                    mView?.getSkillList(if (t != null) JSON.parseArray(JSON.toJSONString(t), SkillBean::class.java) else null)
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            })
    }

    override fun skillIsAuth(skill_id: String) {
        Net.post(mContext, UrlUtils().skillIsAuth, mapOf("skill_id" to skill_id),
            object : Net.Callback(mContext, isShowDialog = true) {
                override fun onSuccess(t: Any?) {
                    mView?.skillIsAuth(if (t != null) JSON.parseObject(JSON.toJSONString(t), SkillBean::class.java) else null)
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            })
    }

}
