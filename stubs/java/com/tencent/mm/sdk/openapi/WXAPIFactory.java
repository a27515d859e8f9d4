// Stand-in for the old WeChat SDK's factory: WeChat is not installed here, so no request reaches
// it (sendReq answers false). The only responses are the ones a test puts into the intent it
// starts an entry activity with (extra EXTRA_RESP, a BaseResp), which handleIntent hands on.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    public static final String EXTRA_RESP = "stand_in_wx_resp";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            public boolean isWXAppInstalled() {
                return false;
            }

            public boolean sendReq(BaseReq req) {
                return false;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = intent == null ? null : (BaseResp) intent.getSerializableExtra(EXTRA_RESP);
                if (resp == null) return false;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
