/*
 * Ranking row for one user, holding the user's id, avatar, nickname and a list of won gifts. Each
 * GiftsDTO pairs a gift image with a count that is kept as a String. The gift list is stored and
 * returned as the same reference with no copy.
 */
package com.selvibex.bansheng.trtc.ui.dialog.dialog_golden_eggs.rank;

import java.util.List;

/* A golden-egg ranking entry: the user and the gifts won. */
public class EggsRankBean {
    private String user_id;
    private String avatar;
    private String nickname;
    private List<GiftsDTO> gifts;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<GiftsDTO> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftsDTO> gifts) {
        this.gifts = gifts;
    }

    public static class GiftsDTO {
        private String image;
        /**
         * The count is text, not an int, so it must be parsed before any sum.
         */
        private String number;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
