/* Stand-in for the Tencent Cloud foundation SDK (qcloud-foundation, not served): a set of credentials. */
package com.tencent.qcloud.core.auth;

public interface QCloudCredentials {
    String getSecretId();
}
