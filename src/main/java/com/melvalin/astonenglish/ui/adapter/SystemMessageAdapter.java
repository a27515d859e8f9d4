/*
 * Feeds a list view with system messages: setData stores the list, getCount sizes the view from it
 * (0 while it is null), and getView fills a reused or newly inflated row with one message's title
 * and content.
 */
package com.melvalin.astonenglish.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.ui.bean.SystemAllMessageBean;

import java.util.List;

/**
 * 功    能:系统消息列表的适配器
 */
public class SystemMessageAdapter extends BaseAdapter {
    private List<SystemAllMessageBean> data;

    public void setData(List<SystemAllMessageBean> data) {
        // Keeps the caller's list itself rather than a copy, and nothing here redraws the view, so
        // notifyDataSetChanged must follow.
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is offered; passing false keeps the parent's
            // layout params without attaching the row.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.system_message_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.message_title)).setText(data.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.message_content)).setText(data.get(position).getContent());
        return convertView;
    }
}
