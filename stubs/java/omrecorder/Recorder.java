/* Stand-in for OmRecorder (not served by any registry): only the members this app calls (and AudioUtils.getMic() builds). */
package omrecorder;

public interface Recorder {
    void startRecording();

    void stopRecording();
}
