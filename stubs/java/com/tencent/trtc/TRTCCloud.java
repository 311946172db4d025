/* Stand-in for TRTC (LiteAVSDK_TRTC; served, but its calls are native and need Tencent's cloud): only the members this
   app calls. One instance per process; it keeps its settings and its music player (TXAudioEffectManager). */
package com.tencent.trtc;

import android.content.Context;

import com.tencent.liteav.audio.TXAudioEffectManager;

public class TRTCCloud {

    private static TRTCCloud instance;

    private final Context context;
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private int audioVolumeEvaluationInterval;

    private TRTCCloud(Context context) {
        this.context = context;
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud(context.getApplicationContext());
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) instance.audioEffectManager.stopAll();
        instance = null;
    }

    /** How often (ms) speakers' volumes would be reported; 0 turns it off. No audio is captured here. */
    public void enableAudioVolumeEvaluation(int intervalMs) {
        // The interval is only stored, so no onUserVoiceVolume callback ever fires, unlike TRTC.
        this.audioVolumeEvaluationInterval = intervalMs;
    }

    public int getAudioVolumeEvaluationInterval() {
        return audioVolumeEvaluationInterval;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }
}
