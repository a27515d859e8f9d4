/*
 * Shows the app's cache size and clears the cache on request. initView wires the clear button and
 * calls cacheSize, which turns the size strings into floats and writes a combined total. The
 * button opens a ClearCacheDialog whose confirm action clears the cache through DataCleanUtil,
 * sends a clear broadcast and recomputes the sizes. Closing the screen plays a slide animation.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.ClearCacheDialog;
import com.melvalin.astonenglish.utils.DataCleanUtil;

/**
 * 软件设置页面
 */
public class DownloadCacheSetActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.total_size)
    TextView totalSize;
    @BindView(R.id.download_size)
    TextView downloadSize;
    @BindView(R.id.cache_size)
    TextView cacheSize;
    @BindView(R.id.clear_cache_button)
    ImageView clearCacheButton;

    private ClearCacheDialog mDialog;
    /**
     * Sum of cacheValue and downloadValue from the last cacheSize call; the two values are the
     * parsed numbers without their units.
     */
    private float result;
    private float downloadValue;
    private float cacheValue;


    @Override
    protected int initLayoutId() {
        return R.layout.activity_downloadcacheset;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        clearCacheButton.setOnClickListener(this);
        cacheSize();
    }


    private void cacheSize() {
        try {
            String size = DataCleanUtil.getTotalCacheSize(getApplicationContext());
            cacheSize.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Numbers are taken by dropping the last two characters, the unit: "1.5MB" gives 1.5. An
        // empty text counts as 0.
        if (cacheSize.getText().toString().length() != 0) {
            cacheValue = Float.valueOf(cacheSize.getText().toString().substring(0, cacheSize.getText().toString().length() - 2));
        } else {
            cacheValue = 0;
        }
        // An empty download text is replaced with "0KB", so later calls parse it as 0.
        if (downloadSize.getText().toString().length() != 0) {
            downloadValue = Float.valueOf(downloadSize.getText().toString().substring(0, downloadSize.getText().toString().length() - 2));
        } else {
            downloadValue = 0;
            downloadSize.setText("0KB");
        }
        result = cacheValue + downloadValue;
        if (result == 0.0) {
            totalSize.setText("0KB");
        } else {
            // The total takes its unit from the cache text only: a cache of "2.5MB" with a
            // download of "0KB" yields "2.5MB".
            if (cacheSize.getText().toString().substring(cacheSize.getText().toString().length() - 2, cacheSize.getText().toString().length()).equals("KB")) {
                totalSize.setText(result + "KB");
            } else {
                totalSize.setText(result + "MB");
            }
        }
    }

    private void clearCache() {
        DataCleanUtil.clearAllCache(this);
        //发送广播，清理缓存文件
        Intent intent = new Intent();
        // The action name is the package name followed directly by "clearCache", with no
        // separator.
        intent.setAction(getPackageName() + "clearCache");
        sendBroadcast(intent);
        try {
            // Recomputing after the clear refreshes all three shown sizes.
            cacheSize();  //刷新缓存
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog() {
        final ClearCacheDialog.ClearListener clearListener = new ClearCacheDialog.ClearListener() {
            @Override
            public void SetOnClick(View v) {
                // Clears before dismissing, so the sizes are updated while the dialog is still on
                // screen.
                clearCache();
                mDialog.dismiss();
            }
        };
        final ClearCacheDialog.CancleListener cancleListener = new ClearCacheDialog.CancleListener() {
            @Override
            public void SetOnClick(View view) {
                mDialog.dismiss();
            }
        };
        mDialog = new ClearCacheDialog(mContext, R.style.Dialog, clearListener, cancleListener);
        // Touches outside this dialog do not close it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_cache_button: //清理缓存
                showDialog();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Slides the screen out to the right as it closes.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

}
