/*
 * Binds a PopTip layout that plays one queued SVGA animation from a URL and then moves on to the
 * next one. The file is downloaded and decoded by SVGAParser; on success the view plays it and
 * writes each frame's progress to activity.percentage. When progress reaches 1.0 the head of
 * activity.listSvga is removed and activity.showSvgas is called with the same view, and when
 * playback finishes the pop-up is dismissed.
 */
package com.selvibex.bansheng.trtc.ui.room

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.selvibex.bansheng.R
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.interfaces.OnBindView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

class RoomDetailActivityShowSvgasClosure(val activity: RoomDetailActivity, val url: String, layoutId: Int) :
    OnBindView<PopTip>(layoutId) {
    override fun onBind(dialog: PopTip?, v: View) {
        val svgaView: SVGAImageView = v.findViewById(R.id.svga)
        SVGAParser(activity.applicationContext).decodeFromURL(
            URL(url),
            object : SVGAParser.ParseCompletion {
                override fun onError() {

                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svgaView?.setVideoItem(videoItem)
                    svgaView?.startAnimation()
                    svgaView?.callback = object : SVGACallback {
                        override fun onPause() {

                        }

                        override fun onFinished() {
                            dialog?.dismiss()
                        }

                        override fun onRepeat() {

                        }

                        override fun onStep(frame: Int, percentage: Double) {
                            activity.percentage = percentage
                            // Once this animation has finished, drop it from the queue and play the next one
                            if (percentage == 1.0 && activity.listSvga.size != 0) {
                                activity.listSvga.removeAt(0)
                                activity.showSvgas(svgaView)
                            }
                            LogUtils.eTag("percentage", percentage.toString())
                        }

                    }
                }
            }
        )
    }
}
