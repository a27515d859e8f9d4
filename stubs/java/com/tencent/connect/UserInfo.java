// Stand-in for the Tencent QQ SDK's profile request: answers the nickname and picture of the QQ
// client's signed-in account (Tencent.signIn) when the token is that account's, else an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    public static final int ERROR_TOKEN = 100030;
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject account = Tencent.account();
        try {
            if (account == null || !account.getString("openid").equals(token.getOpenId())
                    || !account.getString("access_token").equals(token.getAccessToken())) {
                listener.onError(new UiError(ERROR_TOKEN, "token is not the signed-in account's", null));
                return;
            }
            // The answer comes at once on the caller's thread and holds only ret, nickname and
            // figureurl_qq_2. The real request fetches its profile over the network.
            listener.onComplete(new JSONObject().put("ret", 0).put("nickname", account.getString("nickname"))
                    .put("figureurl_qq_2", account.getString("figureurl_qq_2")));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
