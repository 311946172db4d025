/*
 * Network callback for a DialogGoldenEggs strike: success converts the response to EggsResultBean
 * items, plays the animation with the stored type and reloads egg info; failure re-enables the
 * strike button.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs

import android.content.Context

import com.alibaba.fastjson.JSON
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.result.EggsResultBean

/**
 * 结果回去后开启动画
 */
class DialogGoldenEggsStartEggStrikeClosure internal constructor(
    internal val eggs: DialogGoldenEggs,
    internal val type: Int,
    context: Context,
    isShowDialog: Boolean
) : Net.Callback(context, isShowDialog) {
    override fun onSuccess(t : Any?) {

        // A null response passes null on, not an empty list.
        var eggs_list = if(t!=null){JSON.parseArray(JSON.toJSONString(t), EggsResultBean::class.java)}else{null}

        eggs.playAnimation(eggs_list,type)
        eggs.getEggsInfo()
    }

    override fun onError(apiException: Throwable?) {
        eggs.setStrikeButtonTrue()
    }
}
