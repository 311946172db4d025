package com.selvibex.bansheng.ui.mine.my_info.my_dynamic.post_dynamic

import omrecorder.AudioChunk
import omrecorder.PullTransport

// Recorder chunk listener; the pulled audio chunks are ignored.
object PostDynamicActivitySetStatusIconClosure : PullTransport.OnAudioChunkPulledListener {
    /**
     * The per-chunk callback is empty, so recorded buffers pass through with nothing done to them.
     */
    override fun onAudioChunkPulled(audioChunk: AudioChunk) {
    }
}
