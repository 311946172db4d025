/*
 * Carries the order string in body and returns it unchanged for the payment step.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.recharge;

/** The Alipay order string. */
public class PayAliBean {
    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
