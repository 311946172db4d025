/*
 * Wraps the list of invited users, each a nested DataDTO with a nickname, an id and a bind time
 * kept as strings. The class only stores and returns references; nothing is parsed, sorted or
 * copied.
 */
package com.selvibex.bansheng.ui.mine.invitation.myinvitation;

import java.util.List;

/** A page of the users I invited. */
public class MyInvitationBean {
    /**
     * Null until set, so callers that iterate it must check for null first.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /** One invited user. */
    public static class DataDTO {
        private String nickname;
        private String u_id;
        private String bindtime;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getU_id() {
            return u_id;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
        }

        public String getBindtime() {
            return bindtime;
        }

        public void setBindtime(String bindtime) {
            this.bindtime = bindtime;
        }
    }
}
