/*
 * Presenter for the skill verification screen: it fetches the level and area lists for a skill and
 * submits a skill authentication request, passing results back to the view held in mView. Each
 * request goes through Net.post with a parameter map and a Net.Callback. Its onSuccess converts
 * the untyped response and calls the matching view method, while onError calls mView.onError.
 * addSkillAuth checks its required fields locally first and sends nothing if one is empty.
 */
package com.selvibex.bansheng.ui.mine.skill_verify

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.mine.skill_verify.skill_level.SkillLevelBean

class SkillVerifyPresent :
    SkillVerifyContract.Present() {

    override fun getSkillLevelList(skill_id: String) {
        Net.post(mContext, UrlUtils().getSkillLevelList, mapOf(
            "skill_id" to skill_id
        ), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // The untyped response is written back to JSON text and re-read as a list of
                // SkillLevelBean; a null response reaches the view as null rather than as an empty
                // list.
                mView?.getSkillLevelList(t?.let {
                    JSON.parseArray(
                        JSON.toJSONString(t),
                        SkillLevelBean::class.java
                    )
                })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getSkillAreaList(skill_id: String) {
        Net.post(mContext, UrlUtils().getSkillAreaList, mapOf(
            "skill_id" to skill_id
        ), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                // Same conversion as the level list, with SkillAreaBean as the element type.
                mView?.getSkillAreaList(t?.let {
                    JSON.parseArray(
                        JSON.toJSONString(t),
                        SkillAreaBean::class.java
                    )
                })
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun addSkillAuth(
        skill_id: String,
        leaver_id: String,
        area_id: String,
        image: String,
        voice: String,
        voice_time: String,
        price: String,
        remarks: String
    ) {
        // The checks run in this order and stop at the first empty field, so only one prompt shows
        // per attempt; leaver_id and area_id are passed through without a check.
        if (skill_id.isEmpty()) {
            ToastUtils.showShort("请选择技能")
            return
        }
        if (image.isEmpty()) {
            ToastUtils.showShort("请选择图片")
            return
        }
        if (voice.isEmpty()) {
            ToastUtils.showShort("请录制音频")
            return
        }
        // An empty duration gets the same recording prompt as a missing voice file.
        if (voice_time.isEmpty()) {
            ToastUtils.showShort("请录制音频")
            return
        }
        if (price.isEmpty()) {
            ToastUtils.showShort("请输入价格")
            return
        }
        if (remarks.isEmpty()) {
            ToastUtils.showShort("请输入技能介绍")
            return
        }
        Net.post(mContext, UrlUtils().addSkillAuth, mapOf(
            "skill_id" to skill_id,
            "leaver_id" to leaver_id,
            "area_id" to area_id,
            "image" to image,
            "voice" to voice,
            "voice_time" to voice_time,
            "price" to price,
            "remarks" to remarks
        ), object : Net.Callback(mContext, true) {
            override fun onSuccess(t: Any?) {
                mView?.addSkillAuth()
            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }

            // Runs the base handling first, then also shows the server's message as a toast.
            override fun onMessage(status: Int, msg: String) {
                super.onMessage(status, msg)
                ToastUtils.showShort(msg)
            }
        })
    }

}
