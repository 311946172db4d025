/*
 * Gives the COS SDK a fixed temporary credential set. Whenever the SDK's lifecycle provider
 * fetches credentials, it gets a new session credential built from the same five constructor
 * values, so refreshing after expiredTime takes a new provider.
 */
package com.selvibex.bansheng.util.cos

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials

/** COS credentials: the temporary key the backend hands out (uploadToCloud). */
class MySessionCredentialProvider(
    private val tmpSecretId: String,
    private val tmpSecretKey: String,
    private val sessionToken: String,
    private val startTime: Long,
    private val expiredTime: Long
) : BasicLifecycleCredentialProvider() {

    override fun fetchNewCredentials(): QCloudLifecycleCredentials =
        SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime)
}
