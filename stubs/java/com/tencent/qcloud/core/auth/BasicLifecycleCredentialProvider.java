/* Stand-in for the Tencent Cloud foundation SDK: a provider that fetches new credentials when the kept ones expire. */
package com.tencent.qcloud.core.auth;

public abstract class BasicLifecycleCredentialProvider implements QCloudCredentialProvider {

    private QCloudLifecycleCredentials credentials;

    /**
     * Declares no exception, unlike the SDK's, which may throw QCloudClientException.
     */
    protected abstract QCloudLifecycleCredentials fetchNewCredentials();

    @Override
    public synchronized QCloudCredentials getCredentials() {
        if (credentials == null || !credentials.isValid()) refresh();
        return credentials;
    }

    @Override
    public synchronized void refresh() {
        credentials = fetchNewCredentials();
    }
}
