/*
 * Drives a countdown label on a TextView. Each tick disables it and shows the remaining seconds in
 * brackets, and the finish re-enables it with the bare label; ticking begins with the inherited
 * start().
 */
package com.melvalin.astonenglish.utils;

import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 绑定老用户倒计时
 */
public class BindingOldTimerUtils extends CountDownTimer {
    private TextView mTextView;

    public BindingOldTimerUtils(TextView mTextView, long millisInFuture, long countDownInterval) {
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
        // Integer division truncates, so 4999 ms left shows 4.
        mTextView.setText("跳过(" + millisUntilFinished / 1000 + ")");
    }

    /**
     * 倒计时完成后被调用
     */
    @Override
    public void onFinish() {
        mTextView.setText("跳过");
        mTextView.setGravity(Gravity.CENTER);

        mTextView.setEnabled(true);
        mTextView.setTextSize(15);
    }
}
