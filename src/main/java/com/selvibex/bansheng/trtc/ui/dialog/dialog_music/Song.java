/*
 * Holder for one local audio track. durationS holds text already formatted by
 * LocalMusicUtils.formatTime. playing, isEdit and isChecked are plain flags with no logic tying
 * them together. getPlaying and isPlaying both return the same field.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_music;

/* A local music file for room background music: id, name, path, duration text and list states. */
public class Song {
    private String id;
    private String name;
    private String path;
    private String durationS;
    private boolean playing;
    private boolean isEdit;
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDurationS() {
        return durationS;
    }

    public void setDurationS(String durationS) {
        this.durationS = durationS;
    }

    /**
     * This is the same value that isPlaying returns, so either bean-style lookup sees the same
     * flag.
     */
    public boolean getPlaying() {
        return playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
