/* Stand-in for the Tencent COS Android SDK: one upload, with the listeners that hear how it goes. */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;

public class COSXMLUploadTask {

    CosXmlProgressListener progressListener;
    CosXmlResultListener resultListener;
    TransferStateListener stateListener;
    TransferState state = TransferState.WAITING;

    COSXMLUploadTask() {
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        this.stateListener = listener;
    }

    public TransferState getTaskState() {
        return state;
    }

    void changeState(TransferState newState) {
        state = newState;
        if (stateListener != null) stateListener.onStateChanged(newState);
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }
}
