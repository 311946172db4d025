/*
 * Wraps a list of DataDTO entries, each a nickname, an amount and a creation time kept as strings.
 * The list is stored and returned by reference and stays null until set.
 */
package com.selvibex.bansheng.ui.mine.invitation.log;

import java.util.List;

/** A page of the invitation rebate log. */
public class InvitationWithdrawLogBean {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /** One rebate. */
    public static class DataDTO {
        private String nickname;
        /**
         * The amount is text, so totals need parsing, and a null or non-numeric value is not
         * caught here.
         */
        private String money;
        private String createtime;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
