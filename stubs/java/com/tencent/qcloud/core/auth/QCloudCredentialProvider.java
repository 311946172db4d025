/* Stand-in for the Tencent Cloud foundation SDK: hands out credentials for signing requests. */
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
    QCloudCredentials getCredentials();

    void refresh();
}
