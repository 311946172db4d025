package com.selvibex.bansheng.ui.mine.my_wallet.recharge;

/** The Alipay page to open for a recharge. */
public class UsePayAliBean {
    private String pay_url;

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }
}
