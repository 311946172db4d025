/* Stand-in for TRTC's background-music player (com.tencent.liteav.audio.TXAudioEffectManager): only the members this
   app calls. There is no audio device: it keeps each music's state (path, volume, pitch, position, paused) and lets
   time run on the main looper's clock; onStart and onComplete reach the music's observer on the main looper. */
package com.tencent.liteav.audio;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TXAudioEffectManager {

    /** errCode given to onStart when the music file can't be opened. */
    public static final int ERR_OPEN_FAILED = -4001;

    public static class AudioMusicParam {
        public int id;
        public String path;
        public boolean publish;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    public interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }

    private static class Music {
        AudioMusicParam param;
        long durationMs;
        long positionMs;      // position when last paused/seeked/started
        long resumedAt;       // uptime at which it last began running; -1 when paused
        Runnable completion;

        long position() {
            return resumedAt < 0 ? positionMs : positionMs + SystemClock.uptimeMillis() - resumedAt;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, Music> musics = new HashMap<>();
    private final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();
    private final Map<Integer, Integer> playoutVolumes = new HashMap<>();
    private final Map<Integer, Integer> publishVolumes = new HashMap<>();
    private final Map<Integer, Float> pitches = new HashMap<>();
    private int allMusicVolume = 100;

    public boolean startPlayMusic(AudioMusicParam param) {
        final int id = param.id;
        stopPlayMusic(id);
        if (param.path == null || !new File(param.path).isFile()) {
            postStart(id, ERR_OPEN_FAILED);
            return false;
        }
        Music m = new Music();
        m.param = param;
        m.durationMs = getMusicDurationInMS(param.path);
        m.resumedAt = SystemClock.uptimeMillis();
        musics.put(id, m);
        postStart(id, 0);
        scheduleCompletion(id, m);
        return true;
    }

    public void stopPlayMusic(int id) {
        Music m = musics.remove(id);
        if (m != null && m.completion != null) main.removeCallbacks(m.completion);
    }

    public void pausePlayMusic(int id) {
        Music m = musics.get(id);
        if (m == null || m.resumedAt < 0) return;
        m.positionMs = m.position();
        m.resumedAt = -1;
        if (m.completion != null) main.removeCallbacks(m.completion);
    }

    public void resumePlayMusic(int id) {
        Music m = musics.get(id);
        if (m == null || m.resumedAt >= 0) return;
        m.resumedAt = SystemClock.uptimeMillis();
        scheduleCompletion(id, m);
    }

    public void seekMusicToPosInMS(int id, int pts) {
        Music m = musics.get(id);
        if (m == null) return;
        m.positionMs = Math.max(0, pts);
        if (m.resumedAt >= 0) {
            m.resumedAt = SystemClock.uptimeMillis();
            scheduleCompletion(id, m);
        }
    }

    /** The music's position in ms, or -1 when it is not playing. */
    public long getMusicCurrentPosInMS(int id) {
        Music m = musics.get(id);
        return m == null ? -1 : m.position();
    }

    /** The file's duration in ms as its metadata gives it, or 0 when it can't be read. */
    public long getMusicDurationInMS(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        if (observer == null) observers.remove(id); else observers.put(id, observer);
    }

    public void setAllMusicVolume(int volume) {
        allMusicVolume = volume;
    }

    public int getAllMusicVolume() {
        return allMusicVolume;
    }

    public void setMusicPlayoutVolume(int id, int volume) {
        playoutVolumes.put(id, volume);
    }

    public void setMusicPublishVolume(int id, int volume) {
        publishVolumes.put(id, volume);
    }

    public void setMusicPitch(int id, float pitch) {
        pitches.put(id, pitch);
    }

    /** Stops every music (the cloud instance is going away). */
    public void stopAll() {
        for (Integer id : musics.keySet().toArray(new Integer[0])) stopPlayMusic(id);
    }

    private void postStart(final int id, final int errCode) {
        main.post(new Runnable() {
            @Override
            public void run() {
                TXMusicPlayObserver o = observers.get(id);
                if (o != null) o.onStart(id, errCode);
            }
        });
    }

    /** With a known duration the music ends when the clock reaches it; without one it plays until stopped. */
    private void scheduleCompletion(final int id, final Music m) {
        if (m.completion != null) main.removeCallbacks(m.completion);
        if (m.durationMs <= 0) return;
        m.completion = new Runnable() {
            @Override
            public void run() {
                if (musics.get(id) != m) return;
                musics.remove(id);
                TXMusicPlayObserver o = observers.get(id);
                if (o != null) o.onComplete(id, 0);
            }
        };
        main.postDelayed(m.completion, Math.max(0, m.durationMs - m.positionMs));
    }
}
