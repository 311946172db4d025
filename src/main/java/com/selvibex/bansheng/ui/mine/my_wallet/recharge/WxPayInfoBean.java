/*
 * Holds a WeChat Pay recharge answer, whose request fields sit nested under args in ArgsBean.
 * ArgsBean has the same seven fields as util.pay.WxPayInfo, the class PaymentUtil.payWxPayment
 * reads. This class only holds the values; it neither checks nor moves them.
 */
package com.selvibex.bansheng.ui.mine.my_wallet.recharge;

import com.google.gson.annotations.SerializedName;

/** The WeChat Pay arguments for a recharge. */
public class WxPayInfoBean {
    /**
     * Null if no args were set, so callers must check it before reading the fields.
     */
    private ArgsBean args;

    public ArgsBean getArgs() {
        return args;
    }

    public void setArgs(ArgsBean args) {
        this.args = args;
    }

    /** The WeChat Pay request fields. */
    public static class ArgsBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * "package" is a Java keyword, so the field is named packageX. The Gson annotation maps
         * the JSON key "package" onto it.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * An int here, while WeChat's request takes the timestamp as a string. PaymentUtil does
         * that conversion for WxPayInfo with String.valueOf.
         */
        private int timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
