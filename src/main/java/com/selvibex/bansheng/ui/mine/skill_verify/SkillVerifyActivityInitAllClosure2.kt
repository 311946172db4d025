/*
 * Supplies a recorder pull-transport listener that receives each pulled audio chunk and discards
 * it unprocessed.
 */
package com.selvibex.bansheng.ui.mine.skill_verify

import omrecorder.AudioChunk
import omrecorder.PullTransport

internal object SkillVerifyActivityInitAllClosure2 : PullTransport.OnAudioChunkPulledListener {
    override fun onAudioChunkPulled(audioChunk: AudioChunk) {
        // Pulled audio chunks are ignored
    }

}
