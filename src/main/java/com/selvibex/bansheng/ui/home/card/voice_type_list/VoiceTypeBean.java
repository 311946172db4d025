/*
 * Holds one entry of the voice type filter: an id and a name as strings, plus a selection flag
 * that isChecked reads and setChecked writes.
 */
package com.selvibex.bansheng.ui.home.card.voice_type_list;

/** One voice type of the voice type filter. */
public class VoiceTypeBean {
    private String id;
    private String name;
    /**
     * Starts false in each new instance, as Java boolean fields do.
     */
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

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
