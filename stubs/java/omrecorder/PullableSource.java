/* Stand-in for OmRecorder (not served by any registry): only the members this app calls (and AudioUtils.getMic() builds). */
package omrecorder;

import android.media.AudioRecord;

/** A microphone that can be read: its config and a started AudioRecord. */
public interface PullableSource {
    AudioRecordConfig config();

    int minimumBufferSize();

    AudioRecord preparedToBePulled();

    class Default implements PullableSource {
        private final AudioRecordConfig config;

        public Default(AudioRecordConfig config) {
            this.config = config;
        }

        @Override public AudioRecordConfig config() { return config; }

        @Override public int minimumBufferSize() {
            int size = AudioRecord.getMinBufferSize(config.frequency(), config.channelPositionMask(), config.audioEncoding());
            // A negative error code from getMinBufferSize becomes 4096 here; OmRecorder passes it
            // on unchanged.
            return size > 0 ? size : 4096;
        }

        @Override public AudioRecord preparedToBePulled() {
            AudioRecord record = new AudioRecord(config.source(), config.frequency(), config.channelPositionMask(),
                    config.audioEncoding(), minimumBufferSize());
            record.startRecording();
            return record;
        }
    }
}
