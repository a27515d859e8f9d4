/*
 * Shows an app update dialog with caller-supplied update notes and forwards taps on its download
 * and exit areas to two listeners. The content string is the last constructor parameter, after the
 * listeners. onCreate sets update_dialog, then init fills in the text and attaches the handlers.
 */
package com.melvalin.astonenglish.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalin.astonenglish.R;

//Apk更新的弹出框
public class UpdateDialog extends Dialog {

    private Context context;
    private String content;
    private DownloadListener downloadListener;
    private ExitListener exitListener;


    public UpdateDialog(Context context, int styleR,  DownloadListener downloadListener,
                           ExitListener exitListener,String content) {
        super(context,styleR);
        this.context = context;
        this.content = content;
        this.downloadListener = downloadListener;
        this.exitListener = exitListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
        init();
    }

    private void init() {
        RelativeLayout toDownLoadLayout = this.findViewById(R.id.to_downLoad_layout);
        RelativeLayout exitLayout = this.findViewById(R.id.exit_layout);
        TextView textView_content = this.findViewById(R.id.update_content);
        // The content is written once here, so later changes to the field do not show.
        textView_content.setText(content);
        toDownLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners get the tapped view and are called without a null check. The
                // dialog does not dismiss itself on either tap, so a listener must close it if
                // that is needed.
                downloadListener.SetOnClick(v);
            }
        });
        exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitListener.SetOnClick(v);
            }
        });

    }

    public interface ExitListener {
        public void SetOnClick(View view);
    }

    public interface DownloadListener{
        public void SetOnClick(View view);
    }
}
