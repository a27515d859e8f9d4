// Stand-in for the Tencent QQ SDK's sign-in token: app id, open id and access token.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId, accessToken, expiresIn;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Keeps expiresIn unparsed; the QQ SDK parses it into an expiry.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
