/* Stand-in for OmRecorder (not served by any registry): only the members this app calls (and AudioUtils.getMic() builds). */
package omrecorder;

import android.media.AudioFormat;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/** A Recorder writing a RIFF/WAVE file: a 44-byte header (sizes filled in on stop) followed by the PCM data. */
class Wav implements Recorder {
    private final PullTransport transport;
    private final File file;
    private OutputStream out;

    Wav(PullTransport transport, File file) {
        this.transport = transport;
        this.file = file;
    }

    @Override public void startRecording() {
        if (out != null) return;
        try {
            out = new FileOutputStream(file);
            out.write(new byte[44]);
        } catch (IOException e) {
            Log.e("OmRecorder", "cannot open " + file, e);
            out = null;
            return;
        }
        transport.start(out);
    }

    @Override public void stopRecording() {
        if (out == null) return;
        transport.stop();
        try {
            out.close();
            writeHeader();
        } catch (IOException e) {
            Log.e("OmRecorder", "cannot finish " + file, e);
        }
        out = null;
    }

    private void writeHeader() throws IOException {
        AudioRecordConfig config = transport.source().config();
        int channels = config.channelPositionMask() == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        int bits = config.audioEncoding() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        int rate = config.frequency();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            int dataSize = (int) (raf.length() - 44);
            byte[] h = new byte[44];
            put(h, 0, "RIFF");
            le(h, 4, 36 + dataSize, 4);
            put(h, 8, "WAVE");
            put(h, 12, "fmt ");
            le(h, 16, 16, 4);
            le(h, 20, 1, 2);
            le(h, 22, channels, 2);
            le(h, 24, rate, 4);
            le(h, 28, rate * channels * bits / 8, 4);
            le(h, 32, channels * bits / 8, 2);
            le(h, 34, bits, 2);
            put(h, 36, "data");
            le(h, 40, dataSize, 4);
            raf.seek(0);
            raf.write(h);
        }
    }

    private static void put(byte[] h, int at, String s) {
        for (int i = 0; i < 4; i++) h[at + i] = (byte) s.charAt(i);
    }

    private static void le(byte[] h, int at, int v, int n) {
        for (int i = 0; i < n; i++) h[at + i] = (byte) (v >> (8 * i));
    }
}
