/* Stand-in for the Tencent COS Android SDK: transfer settings (the app uses the defaults). */
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    private TransferConfig() {
    }

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
