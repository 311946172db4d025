/* Stand-in for the Tencent COS Android SDK: told when a transfer's state changes. */
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
