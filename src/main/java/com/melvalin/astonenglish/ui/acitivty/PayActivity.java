/*
 * Has no screen of its own: onCreate copies the stored order into a PayReq and finishes at once.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.app.Activity;
import android.os.Bundle;

import com.melvalin.astonenglish.app.MyApp;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.bean.WxOrderBean;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Sends the WeChat pay request for the order RechargeActivity stored in DataManager; WeChat
 * answers in wxapi.WXPayEntryActivity.
 */
public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes getOrderInfo() already holds an order; each field below is copied unchanged into
        // the request.
        WxOrderBean order = DataManager.getInstance().getOrderInfo().orderInfo;
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.packageValue = order.getPackageValue();
        req.sign = order.getSign();
        // sendReq hands the request off, and this activity finishes without waiting for the
        // answer.
        MyApp.api.sendReq(req);
        finish();
    }
}
