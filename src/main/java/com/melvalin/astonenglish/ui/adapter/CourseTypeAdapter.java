/*
 * Shows course types in a grid, one text cell each. The cell's selected state comes from the bean.
 * setData does not refresh the grid, so the caller must notify after changing data.
 */
package com.melvalin.astonenglish.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.ui.bean.CourseTypeBean;

import java.util.List;

/**
 * Grid of course types; the selected one is drawn highlighted.
 */
public class CourseTypeAdapter extends BaseAdapter {
    private List<CourseTypeBean> data;

    /**
     * This must run before the grid asks for a count, since getCount reads data without a null
     * check.
     */
    public void setData(List<CourseTypeBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_type_item, parent, false);
        }
        TextView text = convertView.findViewById(R.id.course_type_text);
        text.setText(data.get(position).getCourseType());
        // Setting selected changes the TextView's drawable state. Any highlight comes from
        // state-dependent drawables or colours in the item layout. It is set every bind, so reused
        // cells do not keep an old highlight.
        text.setSelected(data.get(position).isSelected());
        return convertView;
    }
}
