/*
 * Serializable holder for a voice report. It stores the avatar, the recording and its length, the
 * voice type, reliability and a remark as Strings, plus a list of partner strings and a list of
 * key/value detail lines. Nothing is computed. Every field stays null until set, and the list
 * getters return the stored lists themselves, so edits through them change this object.
 * Serializing it needs the list classes to be Serializable; the nested line type already is.
 */
package com.selvibex.bansheng.ui.home.card;

import java.io.Serializable;
import java.util.List;

/** The user's voice identification report. */
public class VoiceInfoBean implements Serializable {
    private String avatar;
    private String voice;
    private String voice_time;
    private String type_name;
    /**
     * reliability is text, not a number, so it must be parsed before any comparison.
     */
    private String reliability;
    /**
     * The field and its accessors share the spelling commont. Renaming one without the others
     * changes the property name seen by name-based access.
     */
    private String commont;
    private List<String> best_partner;
    /**
     * The lines keep their list order, and nothing checks that keys are unique.
     */
    private List<VoiceDetailArrBean> voice_detail_arr;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVoice_time() {
        return voice_time;
    }

    public void setVoice_time(String voice_time) {
        this.voice_time = voice_time;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getReliability() {
        return reliability;
    }

    public void setReliability(String reliability) {
        this.reliability = reliability;
    }

    public String getCommont() {
        return commont;
    }

    public void setCommont(String commont) {
        this.commont = commont;
    }

    public List<String> getBest_partner() {
        return best_partner;
    }

    public void setBest_partner(List<String> best_partner) {
        this.best_partner = best_partner;
    }

    public List<VoiceDetailArrBean> getVoice_detail_arr() {
        return voice_detail_arr;
    }

    public void setVoice_detail_arr(List<VoiceDetailArrBean> voice_detail_arr) {
        this.voice_detail_arr = voice_detail_arr;
    }

    /** One line of the report: a voice trait and its value. */
    public static class VoiceDetailArrBean implements Serializable {
        /**
         * A free-form pair of Strings. Both may be null, and neither is validated.
         */
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
