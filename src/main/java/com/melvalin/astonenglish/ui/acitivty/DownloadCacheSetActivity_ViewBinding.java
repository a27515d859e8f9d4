/*
 * Binds DownloadCacheSetActivity's four view fields by id and clears them again in unbind.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvalin.astonenglish.R;

public class DownloadCacheSetActivity_ViewBinding implements Unbinder {
    private DownloadCacheSetActivity target;

    @UiThread
    public DownloadCacheSetActivity_ViewBinding(DownloadCacheSetActivity target) {
        // Without an explicit root view, the lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownloadCacheSetActivity_ViewBinding(DownloadCacheSetActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing view or a view of the wrong type throws instead of
        // leaving the field null.
        target.totalSize = Utils.findRequiredViewAsType(source, R.id.total_size, "field 'totalSize'", TextView.class);
        target.downloadSize = Utils.findRequiredViewAsType(source, R.id.download_size, "field 'downloadSize'", TextView.class);
        target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
        target.clearCacheButton = Utils.findRequiredViewAsType(source, R.id.clear_cache_button, "field 'clearCacheButton'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadCacheSetActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.totalSize = null;
        target.downloadSize = null;
        target.cacheSize = null;
        target.clearCacheButton = null;
    }
}
