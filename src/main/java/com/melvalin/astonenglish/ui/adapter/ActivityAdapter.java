/*
 * Feeds a list view with collected activities, showing each item's title in a row. It keeps the
 * list object it is given, with no copy. Changes the caller makes show up after the list view
 * redraws.
 */
package com.melvalin.astonenglish.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.ui.bean.MyCollectionBean;

import java.util.List;

/**
 * Rows of collected activities, one title each.
 */
public class ActivityAdapter extends BaseAdapter {
    private List<MyCollectionBean.ResultBean.ActivityBean> list;

    public ActivityAdapter(List<MyCollectionBean.ResultBean.ActivityBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, or this call throws.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position. It changes whenever earlier items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view handed back by the list is reused. Only the title is set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.collection_title)).setText(list.get(position).getTitle());
        return convertView;
    }
}
