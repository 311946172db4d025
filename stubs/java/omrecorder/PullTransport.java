/* Stand-in for OmRecorder (not served by any registry): only the members this app calls (and AudioUtils.getMic() builds). */
package omrecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.OutputStream;
import java.util.Arrays;

/** Pulls PCM from the source into a stream on a background thread until stopped; each chunk read is handed to
 *  the listener on the main looper. */
public interface PullTransport {
    void start(OutputStream out);

    void stop();

    PullableSource source();

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    class Default implements PullTransport {
        private final PullableSource source;
        private final OnAudioChunkPulledListener listener;
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile boolean pulling;
        private Thread thread;

        public Default(PullableSource source, OnAudioChunkPulledListener listener) {
            this.source = source;
            this.listener = listener;
        }

        @Override public PullableSource source() { return source; }

        @Override public void start(OutputStream out) {
            pulling = true;
            thread = new Thread(() -> pull(out), "OmRecorder");
            thread.start();
        }

        /** Stops pulling and waits until the thread has written its last chunk. */
        @Override public void stop() {
            pulling = false;
            if (thread == null) return;
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }

        private void pull(OutputStream out) {
            AudioRecord record = null;
            try {
                record = source.preparedToBePulled();
                byte[] buf = new byte[source.minimumBufferSize()];
                AudioRecordConfig c = source.config();
                long bytesPerSecond = (long) c.frequency() * record.getChannelCount()
                        * (c.audioEncoding() == AudioFormat.ENCODING_PCM_8BIT ? 1 : 2);
                long startedAt = System.nanoTime() / 1000000;
                long total = 0;
                while (pulling) {
                    int n = record.read(buf, 0, buf.length);
                    if (n > 0) {
                        out.write(buf, 0, n);
                        total += n;
                        // A real microphone delivers in real time; a fake one (Robolectric) must not run ahead of it.
                        long ahead = total * 1000 / bytesPerSecond - (System.nanoTime() / 1000000 - startedAt);
                        if (ahead > 0) Thread.sleep(ahead);
                        if (listener != null) {
                            AudioChunk chunk = new AudioChunk(Arrays.copyOf(buf, n));
                            main.post(() -> listener.onAudioChunkPulled(chunk));
                        }
                    } else {
                        Thread.sleep(10);
                    }
                }
            } catch (Exception e) {
                Log.e("OmRecorder", "reading the microphone failed", e);
            } finally {
                if (record != null) {
                    if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) record.stop();
                    record.release();
                }
            }
        }
    }
}
