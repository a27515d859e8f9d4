/*
 * Receives WeChat's callbacks. Every intent that starts or reaches the screen is passed to
 * MyApp.api, which calls onResp with the answer. Only pay responses are acted on, and the screen
 * finishes after any response, so it never stays open.
 */
package com.melvalin.astonenglish.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvalin.astonenglish.app.MyApp;
import com.melvalin.astonenglish.utils.ToastUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * WeChat returns the pay result here; a paid order is announced to RechargeActivity with
 * package name + "rechargeSuccess".
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored intent is replaced so that later getIntent calls see the new answer rather
        // than the first one.
        setIntent(intent);
        MyApp.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The action has no separator: for a package name p, the action is p followed
                // directly by "rechargeSuccess".
                sendBroadcast(new Intent(getPackageName() + "rechargeSuccess"));
            } else {
                ToastUtil.showToast(this, "支付失败");
            }
        }
        finish();
    }
}
