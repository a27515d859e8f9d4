/*
 * Shows a gender selection dialog with two areas, each of which calls its own no-argument listener
 * when tapped. onCreate sets sex_revise_dialog and init attaches the handlers. The choice is known
 * only by which listener fires, not by any value passed.
 */
package com.melvalin.astonenglish.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvalin.astonenglish.R;

//修改性别的弹出框
public class SexReviseDialog extends Dialog {
    private Context context;
    private BoyListener boyListener;
    private GirlListener girlListener;


    public SexReviseDialog(Context context, int styleR, BoyListener boyListener,
                          GirlListener girlListener) {
        super(context, styleR);
        this.context = context;
        this.boyListener = boyListener;
        this.girlListener = girlListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sex_revise_dialog);
        init();
    }

    private void init() {
        RelativeLayout boyLayout = this.findViewById(R.id.boy_layout);
        RelativeLayout girlLayout = this.findViewById(R.id.girl_layout);

        boyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No view or value is passed, so callers know the choice only by which listener
                // object they supplied.
                boyListener.SetOnClick();
            }
        });
        girlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                girlListener.SetOnClick();
            }
        });

    }

    /**
     * These callbacks take no arguments, so a listener cannot tell which view was clicked.
     */
    public interface BoyListener {
        public void SetOnClick();
    }

    public interface GirlListener {
        public void SetOnClick();
    }
}
