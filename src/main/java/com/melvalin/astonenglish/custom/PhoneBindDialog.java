/*
 * Shows a dialog with a message the caller supplies and confirm and cancel areas, passing each tap
 * to its own listener. Unlike CommonDialog, this constructor takes the text argument after the
 * theme id.
 */
package com.melvalin.astonenglish.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalin.astonenglish.R;

public class PhoneBindDialog extends Dialog {

    private Context context;
    private DetermineListener determineListener;
    private CancleListener cancleListener;
    private String text;

    /**
     * Both listeners are invoked unchecked, so each must be non-null.
     */
    public PhoneBindDialog(Context context, int themeResId,String text, DetermineListener determineListener, CancleListener cancleListener) {
        super(context, themeResId);
        this.context = context;
        this.text = text;
        this.determineListener = determineListener;
        this.cancleListener = cancleListener;
    }



    /**
     * Runs once on first show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phonebind_dialog);
        init();
    }
    private void init() {
        RelativeLayout determine_layout = findViewById(R.id.determine_layout);

        RelativeLayout cancle_layout = findViewById(R.id.cancle_layout);
        // The layout must have a view with the id text, or setText fails on a null view.
        TextView textView = findViewById(R.id.text);
        textView.setText(text);

        //确定
        determine_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are only forwarded, so dismissing the dialog is left to the listener.
                determineListener.SetOnClick(v);
            }
        });
        //取消
        cancle_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleListener.SetOnClick(v);
            }
        });

    }



    public interface DetermineListener {
        void SetOnClick(View view);
    }

    public interface CancleListener {

        void SetOnClick(View view);

    }
}
