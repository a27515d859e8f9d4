/*
 * Drives a resend countdown on a TextView. While ticking it is disabled and shows the seconds
 * left, and on finish it is enabled again with the resend label; the inherited start() begins it.
 */
package com.melvalin.astonenglish.utils;

import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 登录注册倒计时
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    public CountDownTimerUtils(TextView mTextView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = mTextView;
    }

    /**
     * 用于显示倒计时的时间
     */
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        mTextView.setTextSize(15);
        mTextView.setGravity(Gravity.CENTER);
        // Seconds are truncated, so 59500 ms left shows 59秒后可重发.
        mTextView.setText(millisUntilFinished / 1000 + "秒后可重发");
    }

    /**
     * 倒计时完成后被调用
     */
    @Override
    public void onFinish() {
        mTextView.setText("重新发送");
        mTextView.setGravity(Gravity.CENTER);

        mTextView.setEnabled(true);
        mTextView.setTextSize(15);
    }
}
