/*
 * Describes the packs in three levels. The outer bean has a countdown and a list of BagInfoDTO
 * packs. Each pack has an id, title, description, an int status and a list of GiftsDTO. Each gift
 * has a name, an image and a count, all strings. The nested classes are static, so each one can be
 * built without an outer instance.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.recharge.newgift;

import java.util.List;

/** The new-user gift packs and the seconds left to claim them. */
public class NewGiftBean {
    /**
     * A long count of seconds. Turning it into minutes and seconds is left to the caller; for
     * example, 125 gives 2 minutes 5 seconds.
     */
    private long redtime;
    private List<BagInfoDTO> bagInfo;

    public long getRedtime() {
        return redtime;
    }

    public void setRedtime(long redtime) {
        this.redtime = redtime;
    }

    public List<BagInfoDTO> getBagInfo() {
        return bagInfo;
    }

    public void setBagInfo(List<BagInfoDTO> bagInfo) {
        this.bagInfo = bagInfo;
    }

    /** One gift pack. */
    public static class BagInfoDTO {
        private String id;
        private String title;
        private String desc;
        /**
         * Defaults to 0 when never set; the allowed values are decided by the code that reads it.
         */
        private int status;
        /**
         * May be null, so check it before counting or iterating the gifts.
         */
        private List<GiftsDTO> gifts;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<GiftsDTO> getGifts() {
            return gifts;
        }

        public void setGifts(List<GiftsDTO> gifts) {
            this.gifts = gifts;
        }

        /** One gift in the pack. */
        public static class GiftsDTO {
            private String gift_name;
            private String gift_image;
            private String number;

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public String getGift_image() {
                return gift_image;
            }

            public void setGift_image(String gift_image) {
                this.gift_image = gift_image;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
