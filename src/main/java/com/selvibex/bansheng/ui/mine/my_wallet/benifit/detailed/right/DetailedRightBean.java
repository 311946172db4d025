/*
 * Stores one record line as five strings: a subject with its notes, a creation time, a mode and a
 * value. This class does not interpret mode, so whether a value adds or subtracts, and how a sign
 * is shown, is decided wherever the bean is displayed. A null in any field reaches that code
 * unchanged.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.benifit.detailed.right;

/** One line of the sound coin record. */
public class DetailedRightBean {
    private String subject;
    private String subject_notes;
    private String createtime;
    private String mode;
    private String value;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject_notes() {
        return subject_notes;
    }

    public void setSubject_notes(String subject_notes) {
        this.subject_notes = subject_notes;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
