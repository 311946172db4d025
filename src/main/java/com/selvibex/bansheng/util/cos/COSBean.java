/*
 * Holds one set of temporary cloud-storage credentials and the time window they are valid in. The
 * nested CredentialsBean carries the id, key and session token, while the outer object carries the
 * start and expiry times. These five values match the constructor of MySessionCredentialProvider,
 * which hands them to the COS SDK.
 */
package com.selvibex.bansheng.util.cos;

/* Temporary COS upload credentials from uploadToCloud and their validity window. */
public class COSBean {
    /**
     * Null until set, so callers must check it before reading the id, key or token.
     */
    private CredentialsBean credentials;
    /**
     * startTime and expiredTime both stay 0 until set and are passed on unchanged.
     */
    private long startTime;
    private long expiredTime;

    public CredentialsBean getCredentials() {
        return credentials;
    }

    public void setCredentials(CredentialsBean credentials) {
        this.credentials = credentials;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public static class CredentialsBean {
        private String tmpSecretId;
        private String tmpSecretKey;
        private String sessionToken;

        public String getTmpSecretId() {
            return tmpSecretId;
        }

        public void setTmpSecretId(String tmpSecretId) {
            this.tmpSecretId = tmpSecretId;
        }

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }

        public void setTmpSecretKey(String tmpSecretKey) {
            this.tmpSecretKey = tmpSecretKey;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }
    }
}
