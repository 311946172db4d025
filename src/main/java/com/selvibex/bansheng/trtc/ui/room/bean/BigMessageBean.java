/*
 * Two-part holder for a broadcast notice. notice_info carries the sender, receiver and gift
 * display data, and party_info carries the room it points to. Both parts are static nested classes
 * with plain getters and setters. A reader must null-check each part before use.
 */
package com.selvibex.bansheng.trtc.ui.room.bean;

/* A big gift/prize announcement: who sent what to whom, and the room it happened in. */
public class BigMessageBean {
    private NoticeInfoBean notice_info;
    private PartyInfoBean party_info;

    public NoticeInfoBean getNotice_info() {
        return notice_info;
    }

    public void setNotice_info(NoticeInfoBean notice_info) {
        this.notice_info = notice_info;
    }

    public PartyInfoBean getParty_info() {
        return party_info;
    }

    public void setParty_info(PartyInfoBean party_info) {
        this.party_info = party_info;
    }

    /**
     * sender and receiver are plain Strings, not user objects. gift_num is also a String, so any
     * comparison or sum needs parsing first, and the colour text is returned unconverted.
     */
    public static class NoticeInfoBean {
        private String sender;
        private String receiver;
        private String gift_name;
        private String gift_image;
        private String gift_num;
        private String gift_rgb_color;

        public String getSender() {
            return sender;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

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

        public String getGift_num() {
            return gift_num;
        }

        public void setGift_num(String gift_num) {
            this.gift_num = gift_num;
        }

        public String getGift_rgb_color() {
            return gift_rgb_color;
        }

        public void setGift_rgb_color(String gift_rgb_color) {
            this.gift_rgb_color = gift_rgb_color;
        }
    }

    /**
     * This is a different type from the room package's PartyInfoBean, despite the same simple
     * name. It holds only party_id and room_type, and room_type reads 0 when absent. Where both
     * classes are imported, refer to this one as BigMessageBean.PartyInfoBean.
     */
    public static class PartyInfoBean {
        private String party_id;
        private int room_type;

        public String getParty_id() {
            return party_id;
        }

        public void setParty_id(String party_id) {
            this.party_id = party_id;
        }

        public int getRoom_type() {
            return room_type;
        }

        public void setRoom_type(int room_type) {
            this.room_type = room_type;
        }
    }
}
