/*
 * Shows a confirmation dialog whose content comes from its layout, and routes taps on its confirm
 * and cancel areas to two separate listeners. Both listeners are taken in the constructor and
 * attached when onCreate inflates the layout.
 */
package com.melvalin.astonenglish.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvalin.astonenglish.R;

public class ChangeEmailDialog  extends Dialog {


    private Context context;
    private DetermineListener determineListener;
    private CancleListener cancleListener;

    /**
     * Both listeners are called without a null check, so each must be non-null or its tap throws
     * NullPointerException.
     */
    public ChangeEmailDialog(Context context, int themeResId, DetermineListener determineListener, CancleListener cancleListener) {
        super(context, themeResId);
        this.context = context;
        this.determineListener = determineListener;
        this.cancleListener = cancleListener;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changeemail_dialog);
        init();
    }
    private void init() {
        RelativeLayout determine_layout = findViewById(R.id.determine_layout);

        RelativeLayout cancle_layout = findViewById(R.id.cancle_layout);
        //确定
        determine_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither handler dismisses the dialog, so closing it is left to the listener.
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


    /**
     * Each callback receives the tapped layout view, not the dialog.
     */
    public interface DetermineListener {
        void SetOnClick(View view);
    }

    public interface CancleListener {

        void SetOnClick(View view);

    }
}
