/*
 * Holds one member-list result: a member count string and a list of MemberListDTO entries, each
 * with an id, avatar, nickname, gender, age and role as strings. The list is stored and returned
 * by reference, and both fields are null until set.
 */
package com.selvibex.bansheng.ui.mine.gonghui.my_gonghui.member_list;

import java.util.List;

/** A page of the guild member list. */
public class MyGhMemberListBean {
    /**
     * Kept apart from memberList; nothing here compares it with memberList.size().
     */
    private String memberCount;
    private List<MemberListDTO> memberList;

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public List<MemberListDTO> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<MemberListDTO> memberList) {
        this.memberList = memberList;
    }

    /** One guild member. */
    public static class MemberListDTO {
        private String id;
        private String avatar;
        private String nickname;
        /**
         * gender, age and role are all strings, so any numeric check on them needs parsing first,
         * and a null or non-numeric value is not caught here.
         */
        private String gender;
        private String age;
        private String role;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }
}
