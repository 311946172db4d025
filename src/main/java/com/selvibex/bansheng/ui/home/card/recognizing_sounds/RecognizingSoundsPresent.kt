/*
 * Sends the screen's two network requests through Net.post and hands the results back to the
 * attached view. Card texts arrive as an untyped value that is turned into VoiceTextBean objects.
 * An upload posts the audio file together with its length text and, on success, lets the view
 * finish. Failures in either request go to the view's onError, and server messages during upload
 * are also shown as toasts.
 */
package com.selvibex.bansheng.ui.home.card.recognizing_sounds

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.selvibex.bansheng.net.Net
import com.selvibex.bansheng.net.UrlUtils

import java.io.File

class RecognizingSoundsPresent : RecognizingSoundsContract.Present() {
    override fun getVoiceText() {
        Net.post(
            mContext,
            UrlUtils().getVoiceText,
            mapOf<String, String>(),
            object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    mView?.apply {
                        getVoiceText(
                            if (t != null) {
                                // The untyped result is written back to JSON text and parsed as a
                                // list of VoiceTextBean; a null result is passed on as null.
                                JSON.parseArray(JSON.toJSONString(t), VoiceTextBean::class.java)
                            } else {
                                null
                            }
                        )
                    }
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            })
    }

    override fun recognizingSounds(audio: File, voice_time: String) {
        Net.post(
            mContext,
            UrlUtils().recognizingSounds,
            mapOf("audio" to audio, "voice_time" to voice_time),
            object : Net.Callback(mContext, true) {
                override fun onSuccess(t: Any?) {
                    mView?.recognizingSounds()
                }
                override fun onMessage(code: Int, message: String) {
                    // Keeps the base handling and also shows the server's message to the user.
                    super.onMessage(code, message)
                    ToastUtils.showShort(message)
                }

                override fun onError(apiException: Throwable?) {
                    mView?.onError()
                }

            })
    }


}
