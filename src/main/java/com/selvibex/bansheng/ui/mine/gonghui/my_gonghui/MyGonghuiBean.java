/*
 * Bundles one guild's data in a single object: an int is_member flag, a GuildInfoDTO for the
 * guild, a GuilderInfoDTO with one person's id, avatar and nickname, a PartyInfoDTO for a room, a
 * member count string and a list of GuildMemberInfoDTO. The outer class stores each nested object
 * and the list by reference, so a caller that edits a returned object also edits this bean. Any
 * nested object may be null until set, so screens must check before reading its fields; nothing
 * here fills in defaults.
 */
package com.selvibex.bansheng.ui.mine.gonghui.my_gonghui;

import java.util.List;

/** My guild: the guild, its president, its room and its first members. */
public class MyGonghuiBean {
    /**
     * Int flag with no meaning given here; it reads 0 when never set.
     */
    private int is_member;
    private GuildInfoDTO guildInfo;
    private GuilderInfoDTO guilderInfo;
    private PartyInfoDTO partyInfo;
    /**
     * The count is a string held apart from guildMemberInfo, and nothing keeps the two in step, so
     * it may differ from the list size.
     */
    private String guildMemberCount;
    /**
     * Stored by reference and not copied; it is null until set, and an empty list stays empty.
     */
    private List<GuildMemberInfoDTO> guildMemberInfo;

    public int getIs_member() {
        return is_member;
    }

    public void setIs_member(int is_member) {
        this.is_member = is_member;
    }

    public GuildInfoDTO getGuildInfo() {
        return guildInfo;
    }

    public void setGuildInfo(GuildInfoDTO guildInfo) {
        this.guildInfo = guildInfo;
    }

    public GuilderInfoDTO getGuilderInfo() {
        return guilderInfo;
    }

    public void setGuilderInfo(GuilderInfoDTO guilderInfo) {
        this.guilderInfo = guilderInfo;
    }

    public PartyInfoDTO getPartyInfo() {
        return partyInfo;
    }

    public void setPartyInfo(PartyInfoDTO partyInfo) {
        this.partyInfo = partyInfo;
    }

    public String getGuildMemberCount() {
        return guildMemberCount;
    }

    public void setGuildMemberCount(String guildMemberCount) {
        this.guildMemberCount = guildMemberCount;
    }

    public List<GuildMemberInfoDTO> getGuildMemberInfo() {
        return guildMemberInfo;
    }

    public void setGuildMemberInfo(List<GuildMemberInfoDTO> guildMemberInfo) {
        this.guildMemberInfo = guildMemberInfo;
    }

    /** The guild. */
    public static class GuildInfoDTO {
        private String id;
        /**
         * id and g_id are held side by side; the class does not derive one from the other.
         */
        private String g_id;
        private String user_id;
        private String name;
        private String image;
        private String desc;
        /**
         * desc and notice are free text kept as given; nothing here trims them or limits their
         * length.
         */
        private String notice;
        /**
         * party_id here and the separate partyInfo object are not linked by this class, so
         * changing one does not update the other.
         */
        private String party_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getG_id() {
            return g_id;
        }

        public void setG_id(String g_id) {
            this.g_id = g_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getParty_id() {
            return party_id;
        }

        public void setParty_id(String party_id) {
            this.party_id = party_id;
        }
    }

    /** The guild president. */
    public static class GuilderInfoDTO {
        /**
         * Identified by u_id, while GuildInfoDTO holds a user_id; this class does not check that
         * the two match.
         */
        private String u_id;
        private String avatar;
        private String nickname;

        public String getU_id() {
            return u_id;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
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
    }

    /** The guild's party room. */
    public static class PartyInfoDTO {
        private String party_name;
        private String party_logo;
        private String party_notice_detail;
        private String type_name;
        /**
         * Held as an int, unlike the string type_name; this class neither converts it nor checks
         * its range.
         */
        private int party_type_color;
        /**
         * Int flag that defaults to 0; the class attaches no meaning to its values.
         */
        private int is_online;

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

        public String getParty_notice_detail() {
            return party_notice_detail;
        }

        public void setParty_notice_detail(String party_notice_detail) {
            this.party_notice_detail = party_notice_detail;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public int getParty_type_color() {
            return party_type_color;
        }

        public void setParty_type_color(int party_type_color) {
            this.party_type_color = party_type_color;
        }

        public int getIs_online() {
            return is_online;
        }

        public void setIs_online(int is_online) {
            this.is_online = is_online;
        }
    }

    /** One guild member. */
    public static class GuildMemberInfoDTO {
        private String user_id;
        private String avatar;
        private String nickname;
        /**
         * role is an int here, while MyGhMemberListBean.MemberListDTO keeps role as a string, so
         * comparing roles across the two needs a conversion.
         */
        private int role;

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

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }
    }
}
