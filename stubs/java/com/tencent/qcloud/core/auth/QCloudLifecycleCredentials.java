/* Stand-in for the Tencent Cloud foundation SDK: credentials that are valid for a time span. */
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials extends QCloudCredentials {
    /** "startTime;expiredTime" in seconds. */
    String getKeyTime();

    boolean isValid();
}
