/*
 * Holds three strings, a QR code value, an invite code and a link, each with a plain getter and
 * setter; nothing here builds, checks or shortens them, and each is null until set.
 */
package com.selvibex.bansheng.ui.mine.invitation.invite;

/** My invite code, its QR code and the download link. */
public class InviteBean {
    private String qrcode;
    private String inviteCode;
    private String downlowdLink;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getDownlowdLink() {
        return downlowdLink;
    }

    public void setDownlowdLink(String downlowdLink) {
        this.downlowdLink = downlowdLink;
    }
}
