// Stand-in for the Tencent QQ sign-in SDK entry (a sign-in service, not rebuilt). The account the
// QQ client on this device is signed in to is what a run or test hands in with signIn(...); login()
// then answers onComplete with its openid, access_token and expires_in. With no account handed in,
// the user backs out of QQ: onCancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static JSONObject account;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    /** Hook: the QQ client's signed-in account (its figureurl_qq_2 must be a picture a run serves); null signs out. */
    public static synchronized void signIn(String openid, String accessToken, String expiresIn, String nickname,
                                           String figureurlQq2) {
        try {
            account = openid == null ? null : new JSONObject().put("openid", openid).put("access_token", accessToken)
                    .put("expires_in", expiresIn).put("nickname", nickname).put("figureurl_qq_2", figureurlQq2);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The signed-in account, or null. */
    public static synchronized JSONObject account() {
        return account;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Answers at once, before returning, without starting QQ; the SDK opens the QQ client and
     * delivers its answer through onActivityResultData.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        JSONObject signedIn = account();
        if (signedIn == null) {
            listener.onCancel();
            return 0;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("openid", signedIn.getString("openid"))
                    .put("access_token", signedIn.getString("access_token"))
                    .put("expires_in", signedIn.getString("expires_in")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }

    public int login(Fragment fragment, String scope, IUiListener listener) {
        return login((Activity) null, scope, listener);
    }

    /**
     * Always false and never calls the listener; in the SDK this hands QQ's result to the
     * listener.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }
}
