/*
 * Shows a single-button dialog with a message the caller supplies and forwards the confirm tap to
 * one listener. The message and the listener are stored in the constructor and applied when
 * onCreate inflates error_notice_layout.
 */
package com.melvalin.astonenglish.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalin.astonenglish.R;

/**
 * Description:用于用户输入之后的错误提示的弹窗
 */

public class ErrorNoticeDialog extends Dialog {

    private Context context;
    private String text;
    private DetermineListener determineListener;

    /**
     * The listener is called unchecked on tap, so it must be non-null.
     */
    public ErrorNoticeDialog(Context context,String text, int themeResId, DetermineListener determineListener) {
        super(context, themeResId);
        this.context = context;
        this.text = text;
        this.determineListener = determineListener;
    }



    /**
     * Runs once, on first show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_notice_layout);
        init();
    }
    private void init() {
        RelativeLayout determine_layout = findViewById(R.id.determine_layout);

        TextView notice_text = findViewById(R.id.need_text);
        //设置需要显示的内容
        notice_text.setText(text);
        //确定
        determine_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not close on this tap, so the listener must dismiss it.
                determineListener.SetOnClick(v);
            }
        });

    }



    public interface DetermineListener {

        void SetOnClick(View view);

    }
}
