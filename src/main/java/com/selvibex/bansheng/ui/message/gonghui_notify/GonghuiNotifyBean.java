/*
 * Groups two lists of nested records: joinList holds JoinListDTO entries with an avatar, nickname,
 * guild name and time, and joinlogList holds JoinlogListDTO entries that add ids, a time slot, an
 * operator and an int status. The outer class stores both lists by reference without copying or
 * filtering, so editing a list that was passed in or handed out also edits this object. Either
 * list is null until set, and an empty list stays empty.
 */
package com.selvibex.bansheng.ui.message.gonghui_notify;

import java.util.List;

/** Guild assistant messages: pending join requests and handled signing requests. */
public class GonghuiNotifyBean {
    /**
     * May be null when never set, so check it before iterating.
     */
    private List<JoinListDTO> joinList;
    private List<JoinlogListDTO> joinlogList;

    /**
     * Returns the stored list itself, so adding or removing entries here changes this bean.
     */
    public List<JoinListDTO> getJoinList() {
        return joinList;
    }

    public void setJoinList(List<JoinListDTO> joinList) {
        this.joinList = joinList;
    }

    public List<JoinlogListDTO> getJoinlogList() {
        return joinlogList;
    }

    public void setJoinlogList(List<JoinlogListDTO> joinlogList) {
        this.joinlogList = joinlogList;
    }

    /** One pending request to join the guild. */
    public static class JoinListDTO {
        private String id;
        private String user_avatar;
        private String user_nickname;
        private String guild_name;
        /**
         * Creation time kept as raw text; any formatting or parsing is up to the caller.
         */
        private String createtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getGuild_name() {
            return guild_name;
        }

        public void setGuild_name(String guild_name) {
            this.guild_name = guild_name;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }

    /** One handled signing request. */
    public static class JoinlogListDTO {
        private String user_nickname;
        /**
         * user_u_id sits beside user_nickname and guild_g_id beside guild_name; all four are plain
         * strings, and nothing here checks that a pair belongs together.
         */
        private String user_u_id;
        private String guild_name;
        private String guild_g_id;
        /**
         * Kept as one string; the class does not split it into parts.
         */
        private String sign_time_slot;
        private String operator;
        /**
         * Int status with no meaning attached here; it defaults to 0, so a record whose status was
         * never set reads the same as one set to 0.
         */
        private int status;
        private String createtime;

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getUser_u_id() {
            return user_u_id;
        }

        public void setUser_u_id(String user_u_id) {
            this.user_u_id = user_u_id;
        }

        public String getGuild_name() {
            return guild_name;
        }

        public void setGuild_name(String guild_name) {
            this.guild_name = guild_name;
        }

        public String getGuild_g_id() {
            return guild_g_id;
        }

        public void setGuild_g_id(String guild_g_id) {
            this.guild_g_id = guild_g_id;
        }

        public String getSign_time_slot() {
            return sign_time_slot;
        }

        public void setSign_time_slot(String sign_time_slot) {
            this.sign_time_slot = sign_time_slot;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
