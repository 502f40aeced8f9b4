/* Stand-in for Baidu OCR's access token (com.baidu.ocr.sdk.model.AccessToken), not served. */
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private final String accessToken;
    private final long expiresTime;

    public AccessToken(String accessToken, long expiresTime) {
        this.accessToken = accessToken;
        this.expiresTime = expiresTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** When the token expires, in milliseconds since the epoch. */
    public long getExpiresTime() {
        return expiresTime;
    }

    public boolean hasExpired() {
        return System.currentTimeMillis() >= expiresTime;
    }
}
