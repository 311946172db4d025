/*
 * Holds one task: display data (name, image, exp, pace_txt), two counts, two state flags and a
 * jump_url. Counts and flags are ints and the rest are strings, so progress can be compared
 * without parsing, while exp and the text are shown as received.
 */
package com.selvibex.bansheng.ui.mine.task_center;

/** One task of the task center and my progress in it. */
public class TaskBean {
    private String id;
    private String name;
    private String image;
    private String exp;
    private String pace_txt;
    /**
     * number and finish_number are independent ints. Nothing here caps finish_number at number, so
     * a ratio such as 3 of 5 is the caller's to compute and bound.
     */
    private int number;
    private int finish_number;
    /**
     * Both flags default to 0 when never set.
     */
    private int is_finish;
    private int is_reward;
    private String jump_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getPace_txt() {
        return pace_txt;
    }

    public void setPace_txt(String pace_txt) {
        this.pace_txt = pace_txt;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getFinish_number() {
        return finish_number;
    }

    public void setFinish_number(int finish_number) {
        this.finish_number = finish_number;
    }

    public int getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }

    public int getIs_reward() {
        return is_reward;
    }

    public void setIs_reward(int is_reward) {
        this.is_reward = is_reward;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }
}
