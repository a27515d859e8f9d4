/*
 * Shows a one-button dialog with the message passed to the constructor and relays the confirm tap
 * to a single listener. Nothing else happens on tap, so the dialog stays open unless the listener
 * dismisses it.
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
 * Description:仅提示信息的自定义弹窗
 */

public class NoticeCommonDialog extends Dialog {
    private Context context;
    private String text;
    private DetermineListener determineListener;


    /**
     * The listener must be non-null, since the click handler calls it without a check.
     */
    public NoticeCommonDialog(Context context, String text, int themeResId, DetermineListener determineListener) {
        super(context, themeResId);
        this.context = context;
        this.text = text;
        this.determineListener = determineListener;
    }

    /**
     * Runs on first show, after which the message and the handler are in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_common_dialog_item);
        init();
    }
    private void init() {
        RelativeLayout determine_layout = findViewById(R.id.determine_layout);
        TextView need_text = findViewById(R.id.need_text);
        need_text.setText(text);
        //确定
        determine_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                determineListener.SetOnClick(v);
            }
        });

    }

    public interface DetermineListener {

        void SetOnClick(View view);

    }
}
