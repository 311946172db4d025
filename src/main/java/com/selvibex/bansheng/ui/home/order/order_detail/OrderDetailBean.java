/*
 * Holds a skill offer's detail together with the owner's other skills, and also carries an order
 * number, so one type serves more than one response shape. Fields are set and read as given with
 * no checks: strings and the skills list stay null and ints stay 0 until set. Each SkillsBean adds
 * a selection flag beside its data fields.
 */
package com.selvibex.bansheng.ui.home.order.order_detail;

import java.util.List;

/** A skill offer's detail with the owner's other skills; also the placed order's number. */
public class OrderDetailBean {
    private String id;
    /**
     * id, user_id and u_id are three separate identifier strings, and nothing here ties them
     * together or keeps them equal.
     */
    private String user_id;
    private String u_id;
    private String avatar;
    private String image;
    private String nickname;
    /**
     * is_online and is_follow are int flags. An unset one reads 0, the same as an explicit 0.
     */
    private int is_online;
    private int is_follow;
    private String skill_id;
    private String skill_name;
    private String service_num;
    private String remarks;
    /**
     * price and unit here belong to this offer, while each SkillsBean carries its own price and
     * unit. Showing a different skill means reading them from that entry.
     */
    private String price;
    private String unit;
    private String voice;
    private String voice_time;
    /**
     * order_no sits beside the offer fields in the same object and stays null whenever it is not
     * set.
     */
    private String order_no;
    /**
     * Held by reference: setSkills does not copy, so later changes to the passed list show here
     * too.
     */
    private List<SkillsBean> skills;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getSkill_id() {
        return skill_id;
    }

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
    }

    public String getSkill_name() {
        return skill_name;
    }

    public void setSkill_name(String skill_name) {
        this.skill_name = skill_name;
    }

    public String getService_num() {
        return service_num;
    }

    public void setService_num(String service_num) {
        this.service_num = service_num;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public List<SkillsBean> getSkills() {
        return skills;
    }

    public void setSkills(List<SkillsBean> skills) {
        this.skills = skills;
    }

    /** One skill the player offers. */
    public static class SkillsBean {
        private String skill_id;
        private String skill_name;
        private String skill_icon;
        private String price;
        private String unit;
        /**
         * Starts false. Nothing in this class clears the other entries when one is checked, so
         * single selection across the list is left to the caller.
         */
        private boolean isChecked;

        public String getSkill_id() {
            return skill_id;
        }

        public void setSkill_id(String skill_id) {
            this.skill_id = skill_id;
        }

        public String getSkill_name() {
            return skill_name;
        }

        public void setSkill_name(String skill_name) {
            this.skill_name = skill_name;
        }

        public String getSkill_icon() {
            return skill_icon;
        }

        public void setSkill_icon(String skill_icon) {
            this.skill_icon = skill_icon;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public boolean isChecked() {
            return isChecked;
        }

        /**
         * A second getter for the same field as isChecked, so both always return the same value;
         * setChecked writes the one field they read.
         */
        public boolean getChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }
}
