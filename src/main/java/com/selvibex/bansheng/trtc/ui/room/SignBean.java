/*
 * Stores gender as an int and drive, hat and level as strings. The package-private fields read 0
 * or null until set, and the accessors only read or write them.
 */
package com.selvibex.bansheng.trtc.ui.room;

public class SignBean {
    int gender;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    String drive;

    public String getDrive() {
        return drive;
    }

    public void setDrive(String drive) {
        this.drive = drive;
    }

    public String getHat() {
        return hat;
    }

    public void setHat(String hat) {
        this.hat = hat;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    String hat;
    String level;
}
