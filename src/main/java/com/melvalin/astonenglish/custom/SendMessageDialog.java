/*
 * A plain Dialog that shows the sendmessage_dialog layout with the theme the caller passes in.
 */
package com.melvalin.astonenglish.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.melvalin.astonenglish.R;

/**
 * Notice shown after the password was reset by phone code.
 */
public class SendMessageDialog extends Dialog {
    public SendMessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set in onCreate, which runs the first time the dialog is shown.
        setContentView(R.layout.sendmessage_dialog);
    }
}
