/* Stand-in for the Tencent COS Android SDK: the state of a transfer. */
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING, IN_PROGRESS, COMPLETED, FAILED
}
