/*
 * Shows a two-button dialog whose message text comes from the constructor, and passes confirm and
 * cancel taps to separate listeners. The text and the listeners are stored at construction and
 * applied only when onCreate inflates the layout. No setters exist, so a dialog cannot be given
 * new text or listeners once built.
 */
package com.melvalin.astonenglish.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalin.astonenglish.R;

public class CommonDialog extends Dialog {


    private Context context;
    private String text;
    private DetermineListener determineListener;
    private CancleListener cancleListener;

    /**
     * The listeners are called unchecked, so each must be non-null.
     */
    public CommonDialog(Context context,String text, int themeResId, DetermineListener determineListener, CancleListener cancleListener) {
        super(context, themeResId);
        this.context = context;
        this.text = text;
        this.determineListener = determineListener;
        this.cancleListener = cancleListener;
    }

    /**
     * Runs once on first show, so the views are built before any click can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comon_dialog_item);
        init();
    }
    private void init() {
        RelativeLayout determine_layout = findViewById(R.id.determine_layout);

        RelativeLayout cancle_layout = findViewById(R.id.cancle_layout);

        TextView need_text = findViewById(R.id.need_text);
        need_text.setText(text);
        //确定
        determine_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do not dismiss the dialog; the listener decides whether to close it.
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
