/*
 * Two string fields, an e-mail and a mobile number, each with a plain getter and setter; both stay
 * null until set.
 */
package com.selvibex.bansheng.ui.mine.connect_us;

/** The contact e-mail and phone. */
public class ContactBean {
    private String email;
    private String mobile;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
