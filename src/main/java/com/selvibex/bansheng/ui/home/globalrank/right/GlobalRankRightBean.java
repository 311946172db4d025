/*
 * Holds one response of the room ranking: a reset time as a long and the ranked rooms as DataDTO
 * entries. Setters store values as given with no checks, so data is null until set.
 */
package com.selvibex.bansheng.ui.home.globalrank.right;

import java.util.List;

/** The room rank: seconds until reset and the ranked rooms. */
public class GlobalRankRightBean {
    /**
     * A long defaults to 0 when never set, which reads the same as a reset time of zero.
     */
    private long redtime;
    private List<DataDTO> data;

    public long getRedtime() {
        return redtime;
    }

    public void setRedtime(long redtime) {
        this.redtime = redtime;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /** One ranked room. */
    public static class DataDTO {
        /**
         * Each room has its own id and both a party_logo and an avatar string. This class sets no
         * fallback between the two images.
         */
        private String id;
        private String party_name;
        private String party_logo;
        private String avatar;
        /**
         * hot is held as text, so numeric use needs parsing first.
         */
        private String hot;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getParty_name() {
            return party_name;
        }

        public void setParty_name(String party_name) {
            this.party_name = party_name;
        }

        public String getParty_logo() {
            return party_logo;
        }

        public void setParty_logo(String party_logo) {
            this.party_logo = party_logo;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }
    }
}
