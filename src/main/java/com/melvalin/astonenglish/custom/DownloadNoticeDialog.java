/*
 * Shows a dialog offering download or cancel and forwards each tap to its own listener, supplied
 * at construction. The dialog downloads nothing itself; it only relays the tap.
 */
package com.melvalin.astonenglish.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvalin.astonenglish.R;

public class DownloadNoticeDialog extends Dialog {
    private Context context;
    private DownloadListener downloadListener;
    private CancleListener cancleListener;

    /**
     * Both listeners are invoked unchecked, so passing null makes the matching tap throw
     * NullPointerException.
     */
    public DownloadNoticeDialog(Context context, int themeResId, DownloadListener downloadListener, CancleListener cancleListener) {
        super(context, themeResId);
        this.context = context;
        this.downloadListener = downloadListener;
        this.cancleListener = cancleListener;
    }

    /**
     * Called once on first show. The layout must contain download_layout and cancle_layout, or
     * init fails on a null view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_notice_dialog);
        init();
    }

    private void init() {
        RelativeLayout download_layout = findViewById(R.id.download_layout);

        RelativeLayout cancle_layout = findViewById(R.id.cancle_layout);
        //下载
        download_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after the tap, so the listener must dismiss it if needed.
                downloadListener.SetOnClick(v);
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


    public interface DownloadListener {
        void SetOnClick(View view);
    }

    public interface CancleListener {

        void SetOnClick(View view);

    }

}
