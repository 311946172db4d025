/*
 * Holds one update record as five plain fields, each with a getter and a setter that store or
 * return the value unchanged. Nothing is checked or derived here: the two int fields start at 0
 * and the three strings at null until a setter runs.
 */
package com.selvibex.bansheng.ui.main;

/* Latest app version from the server: code, apk url/name, notes and the force-update flag. */
public class VersionBean {
    private int versionCode;
    private String apkName;
    private String apkUrl;
    private String desc;
    /**
     * Kept as an int, not a boolean, so callers compare its value themselves; this class gives no
     * meaning to 0 or any other number.
     */
    private int isForceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }
}
