/*
 * Shows a dialog with clear and cancel areas and hands each tap to its own listener. Both are
 * wired when onCreate inflates clear_cache_dialog.
 */
package com.melvalin.astonenglish.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvalin.astonenglish.R;

public class ClearCacheDialog extends Dialog {

    private Context context;
    private ClearListener clearListener;
    private CancleListener cancleListener;

    /**
     * The listeners are stored as given and called without null checks, so a null one throws when
     * its area is tapped.
     */
    public ClearCacheDialog(Context context, int themeResId, ClearListener clearListener, CancleListener cancleListener) {
        super(context, themeResId);
        this.context = context;
        this.clearListener = clearListener;
        this.cancleListener = cancleListener;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_cache_dialog);
        init();
    }
    private void init() {
        RelativeLayout clear_layout = findViewById(R.id.clear_layout);

        RelativeLayout cancle_layout = findViewById(R.id.cancle_layout);
        //清除
        clear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after the tap. It clears nothing itself, so dismissing it
                // and doing any clearing are left to the listener.
                clearListener.SetOnClick(v);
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
    public interface ClearListener {
        void SetOnClick(View view);
    }

    public interface CancleListener {

        void SetOnClick(View view);

    }
}
