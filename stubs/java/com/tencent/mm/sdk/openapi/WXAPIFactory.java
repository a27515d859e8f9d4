// Stand-in for the old WeChat SDK's factory (WeChat sign-in and share, a service not rebuilt).
// WeChat counts as installed exactly when the device has its package (com.tencent.mm). Then
// sendReq keeps the request, which a run takes with takeSent(), and answers true; the run answers
// it as WeChat would, by starting the app's WXEntryActivity with the response in the intent's extra
// EXTRA_RESP (a SendAuth.Resp with a code for a login, a BaseResp of type 2 for a share), which
// handleIntent hands on.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    public static final String EXTRA_RESP = "stand_in_wx_resp";
    public static final String PACKAGE = "com.tencent.mm";
    private static BaseReq sent;

    /** Hook: the request last sent to WeChat and not yet taken, or null. */
    public static synchronized BaseReq takeSent() {
        BaseReq req = sent;
        sent = null;
        return req;
    }

    /**
     * appId and checkSignature are ignored here.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            // Always true and registers nothing with WeChat, unlike the SDK.
            public boolean registerApp(String id) {
                return true;
            }

            public boolean isWXAppInstalled() {
                for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                    if (PACKAGE.equals(info.packageName)) {
                        return true;
                    }
                }
                return false;
            }

            // WeChat is never started: the request is only kept for takeSent, and a newer one
            // replaces one not yet taken.
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) return false;
                synchronized (WXAPIFactory.class) {
                    sent = req;
                }
                return true;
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
