/*
 * Supplies the share panel: four fixed cells, each an icon with its name. Position 0 is WeChat, 1
 * Moments, 2 Qzone and 3 QQ. Click handlers that read the position depend on this order.
 */
package com.melvalin.astonenglish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalin.astonenglish.R;

/**
 * 分享面板的适配器: 0 微信, 1 朋友圈, 2 QQ空间, 3 QQ (the order the share sheets' click handlers use).
 */
public class ShareAdapter extends BaseAdapter {
    /**
     * NAMES and ICONS must keep the same length and order. getView reads both at the same
     * position, and the count comes from NAMES alone.
     */
    private static final String[] NAMES = {"微信", "朋友圈", "QQ空间", "QQ"};
    private static final int[] ICONS = {R.drawable.shell_share_wechat, R.drawable.shell_share_moments,
            R.drawable.shell_share_qzone, R.drawable.shell_share_qq};
    private Context context;

    public ShareAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the display name at that position, for example position 2 gives "QQ空间".
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A reused view gets both icon and name set again, so the position alone decides what
            // it shows.
            convertView = LayoutInflater.from(context).inflate(R.layout.share_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.share_icon)).setImageResource(ICONS[position]);
        ((TextView) convertView.findViewById(R.id.share_name)).setText(NAMES[position]);
        return convertView;
    }
}
