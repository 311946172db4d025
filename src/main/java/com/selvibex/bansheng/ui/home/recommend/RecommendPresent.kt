/*
 * Fetches the home recommend data (skill tiles, party rankings and live rankings) by posting to
 * server endpoints through Net.post and handing the results to the attached view. Each success
 * callback re-serialises the untyped response to JSON and parses it as a list of the matching
 * bean, passing null when the response is null. Every failure calls mView.onError. Live and party
 * rankings share the getPartyRankList URL and are told apart by room_type 2 versus 1. When mView
 * is null, the parsed result is simply dropped.
 */
package com.selvibex.bansheng.ui.home.recommend

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils
import com.selvibex.bansheng.ui.live.LiveBean
import com.selvibex.bansheng.ui.party.PartyBean

class RecommendPresent : RecommendContract.Present() {

    override fun getSkillList() {
        Net.post(mContext, UrlUtils().getSkillList, mapOf(), object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // Round-tripping through JSON.toJSONString turns the untyped payload into a typed
                // RecommendSkillBean list.
                mView?.getSkillList(
                    if (t != null) JSON.parseArray(JSON.toJSONString(t), RecommendSkillBean::class.java) else null
                )
            }
            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    override fun getPartyRankList(
        type_id: String,
        all: Int,
        is_recommend: Int,
        pagenum: Int,
        index: Int?
    ) {
        // The index key is sent only when the caller gives one, so the two maps differ by that key
        // alone. Here room_type is fixed at 1.
        val map = if (index != null)
            mapOf(
                "type_id" to type_id,
                "all" to all,
                "is_recommend" to is_recommend,
                "room_type" to 1,
                "pagenum" to pagenum,
                "index" to index
            ) else mapOf(
                "type_id" to type_id,
                "all" to all,
                "is_recommend" to is_recommend,
                "room_type" to 1,
                "pagenum" to pagenum
            )
        Net.post(mContext, UrlUtils().getPartyRankList, map, object : Net.Callback(mContext, false) {
            override fun onSuccess(t: Any?) {
                // Recommended parties and the other list are delivered to separate view callbacks
                if(is_recommend != 1){
                    // Exactly 1 goes to getPartyRankList. Any other value, e.g. 0, goes to
                    // getPartyRankList2, though both parse the same PartyBean list.
                    mView?.getPartyRankList2(
                        if (t != null) JSON.parseArray(JSON.toJSONString(t), PartyBean::class.java) else null
                    )
                }else{
                    mView?.getPartyRankList(
                        if (t != null) JSON.parseArray(JSON.toJSONString(t), PartyBean::class.java) else null
                    )
                }

            }

            override fun onError(apiException: Throwable?) {
                mView?.onError()
            }
        })
    }

    /**
     * Uses the party rank endpoint with room_type 2 and a fixed pagenum of 6, and pages by
     * thispage. getPartyRankList instead sends a caller-given pagenum and no thispage.
     */
    override fun getLiveRankList(type_id: String, all: Int, is_recommend: Int, thispage: Int) {
        Net.post(
            mContext,
            UrlUtils().getPartyRankList,
            mapOf(
                "type_id" to type_id,
                "all" to all,
                "is_recommend" to is_recommend,
                "thispage" to thispage,
                "room_type" to 2,
                "pagenum" to 6
            ),
            object : Net.Callback(mContext, false) {
                override fun onSuccess(t: Any?) {
                    mView?.getLiveRankList(
                        if (t != null) JSON.parseArray(JSON.toJSONString(t), LiveBean::class.java) else null
                    )
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }
            })
    }
}
