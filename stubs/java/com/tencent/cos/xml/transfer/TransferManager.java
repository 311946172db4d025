/* Stand-in for the Tencent COS Android SDK: uploads. No cloud is reached: an upload copies the source file into a
   local store (java.io.tmpdir/cos-standin/<bucket>/<cosPath>) and answers the object's COS URL
   https://<bucket>.cos.<region>.myqcloud.com/<cosPath>; storedFile(url) finds the kept file again.
   Progress, state and result are reported on the main looper. */
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.model.CosXmlRequest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class TransferManager {

    /** COS client error codes used here. */
    static final int INVALID_ARGUMENT = 10000;
    static final int INVALID_CREDENTIALS = 10001;
    static final int IO_ERROR = 10003;

    private final CosXmlService service;
    private final TransferConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    /** Where this stand-in keeps uploaded objects. */
    public static File storeRoot() {
        return new File(System.getProperty("java.io.tmpdir"), "cos-standin");
    }

    /** The kept file behind an accessUrl this stand-in answered, or null when the URL is not a COS object URL. */
    public static File storedFile(String url) {
        if (url == null) return null;
        String rest = url.replaceFirst("^https?://", "");
        int slash = rest.indexOf('/');
        int cos = rest.indexOf(".cos.");
        if (slash < 0 || cos < 0 || cos > slash) return null;
        return new File(new File(storeRoot(), rest.substring(0, cos)), rest.substring(slash + 1));
    }

    public COSXMLUploadTask upload(final String bucket, String cosPath, final String srcPath, String uploadId) {
        final String key = cosPath.startsWith("/") ? cosPath.substring(1) : cosPath;
        final COSXMLUploadTask task = new COSXMLUploadTask();
        final CosXmlRequest request = new CosXmlRequest(bucket, key);
        main.post(new Runnable() {
            @Override
            public void run() {
                task.changeState(TransferState.IN_PROGRESS);
                File src = srcPath == null ? null : new File(srcPath);
                if (src == null || !src.isFile()) {
                    fail(task, request, INVALID_ARGUMENT, "upload source file does not exist: " + srcPath, null);
                    return;
                }
                Object credentials = null;
                try {
                    if (service.getCredentialProvider() != null) credentials = service.getCredentialProvider().getCredentials();
                } catch (RuntimeException e) {
                    fail(task, request, INVALID_CREDENTIALS, "could not get credentials: " + e, e);
                    return;
                }
                if (credentials == null) {
                    fail(task, request, INVALID_CREDENTIALS, "no credentials to sign the upload", null);
                    return;
                }
                File dest = new File(new File(storeRoot(), bucket), key);
                try {
                    dest.getParentFile().mkdirs();
                    Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    fail(task, request, IO_ERROR, "could not read " + srcPath, e);
                    return;
                }
                long size = dest.length();
                if (task.progressListener != null) task.progressListener.onProgress(size, size);
                COSXMLUploadTask.COSXMLUploadTaskResult result = new COSXMLUploadTask.COSXMLUploadTaskResult();
                result.accessUrl = "https://" + bucket + ".cos." + service.getConfig().getRegion()
                        + ".myqcloud.com/" + key;
                task.changeState(TransferState.COMPLETED);
                if (task.resultListener != null) task.resultListener.onSuccess(request, result);
            }
        });
        return task;
    }

    private void fail(COSXMLUploadTask task, CosXmlRequest request, int code, String message, Throwable cause) {
        task.changeState(TransferState.FAILED);
        if (task.resultListener == null) return;
        // Nothing reached the service: as in the SDK, the client side fails and the service exception is null.
        task.resultListener.onFail(request, new CosXmlClientException(code, message, cause), null);
    }
}
