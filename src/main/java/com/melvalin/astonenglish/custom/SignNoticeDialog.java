/*
 * A Dialog that shows the sign_notice_dialog layout with the given award text after a "+" sign.
 */
package com.melvalin.astonenglish.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.melvalin.astonenglish.R;

/**
 * 签到成功的提示弹窗, showing the award the sign-in brought.
 */
public class SignNoticeDialog extends Dialog {
    private String award;

    public SignNoticeDialog(Context context, int themeResId, String award) {
        super(context, themeResId);
        this.award = award;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_notice_dialog);
        ((TextView) findViewById(R.id.award_text)).setText("+" + award);
    }
}
