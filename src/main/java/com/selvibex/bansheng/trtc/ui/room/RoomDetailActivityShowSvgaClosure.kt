/*
 * Parse callback: on success it loads the decoded SVGA into the view and starts it; errors are
 * ignored, and a null view skips both calls.
 */
package com.selvibex.bansheng.trtc.ui.room

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class RoomDetailActivityShowSvgaClosure(private val svgaImageView: SVGAImageView?) : SVGAParser.ParseCompletion {
    override fun onError() {

    }

    override fun onComplete(videoItem: SVGAVideoEntity) {
        svgaImageView?.setVideoItem(videoItem)
        svgaImageView?.startAnimation()
    }
}
