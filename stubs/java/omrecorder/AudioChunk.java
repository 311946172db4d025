/* Stand-in for OmRecorder (not served by any registry): only the members this app calls (and AudioUtils.getMic() builds). */
package omrecorder;

/** One buffer of PCM bytes read from the microphone. */
public class AudioChunk {
    private final byte[] bytes;

    AudioChunk(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] toBytes() {
        return bytes;
    }
}
