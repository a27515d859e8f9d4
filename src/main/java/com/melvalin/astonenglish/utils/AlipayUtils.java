/*
 * Runs an Alipay payment for the order string in DataManager.getZfbSign() and reports the outcome
 * to a listener. A caller builds one with the Activity, sets the listener, then calls pay(). The
 * blocking PayTask.payV2 runs on a new thread, and its result map is read back on the main looper
 * so the listener can touch views.
 */
package com.melvalin.astonenglish.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.melvalin.astonenglish.manager.DataManager;

import java.util.Map;

/**
 * Pays the signed order held by DataManager.getZfbSign() through Alipay, off the main thread, and
 * hands the result (status as a number and as text, and the memo) back on the main thread.
 */
public class AlipayUtils {

    public static class Builder {
        private Activity activity;
        private PayCallBackListener payCallBackListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPayCallBackListener(PayCallBackListener payCallBackListener) {
            this.payCallBackListener = payCallBackListener;
            return this;
        }

        public void pay() {
            // The order is read when pay() is called, so it must already be stored in DataManager
            // by then.
            final String orderInfo = DataManager.getInstance().getZfbSign();
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread() {
                @Override
                public void run() {
                    final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String resultStatus = result.get("resultStatus");
                            // The status text is parsed for the int argument and also passed
                            // unchanged: a status of "123" gives code 123 and "123". The listener
                            // is called with no null check, so it must be set before pay().
                            payCallBackListener.onPayCallBack(Integer.valueOf(resultStatus), resultStatus, result.get("memo"));
                        }
                    });
                }
            }.start();
        }

        public interface PayCallBackListener {
            void onPayCallBack(int code, String resultStatus, String memo);
        }
    }
}
