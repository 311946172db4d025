package com.selvibex.bansheng.util

import android.media.AudioFormat
import android.media.MediaRecorder
import omrecorder.AudioRecordConfig
import omrecorder.PullableSource

/** The microphone as a source for omrecorder: 16-bit mono PCM at 44.1 kHz. */
object AudioUtils {
    @JvmStatic
    fun getMic(): PullableSource = PullableSource.Default(
        AudioRecordConfig.Default(
            MediaRecorder.AudioSource.MIC, AudioFormat.ENCODING_PCM_16BIT,
            AudioFormat.CHANNEL_IN_MONO, 44100
        )
    )
}
