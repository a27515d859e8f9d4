// Stand-in for Alipay's pay task (billing): there is no Alipay here, so every payment ends unpaid
// (resultStatus "6001", cancelled) unless a test has set the next answer with answerNext.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextStatus, nextMemo;

    public PayTask(Activity activity) {
    }

    /** Test hook: the answer the next payment gets (e.g. "9000", "支付成功"); used once. */
    public static synchronized void answerNext(String resultStatus, String memo) {
        nextStatus = resultStatus;
        nextMemo = memo;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        synchronized (PayTask.class) {
            result.put("resultStatus", nextStatus != null ? nextStatus : "6001");
            result.put("memo", nextStatus != null ? nextMemo : "用户取消");
            nextStatus = nextMemo = null;
        }
        // result is always empty here; a real payment puts the signed outcome of the order in it.
        result.put("result", "");
        return result;
    }
}
