/*
 * Lists course series, one row each. Each row shows the course name on the bean's own background,
 * with a mark on the selected one. Row views are recycled, so every bind sets all three properties
 * from the bean.
 */
package com.melvalin.astonenglish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.ui.bean.CourseChooseBean;

import java.util.List;

/**
 * List of course series, each on its own colour; the selected one is marked.
 */
public class CourseChooseAdapter extends BaseAdapter {
    private Context context;
    private List<CourseChooseBean> data;

    public CourseChooseAdapter(Context context, List<CourseChooseBean> data) {
        this.context = context;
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
            // Inflated with the given context, not the parent's, and not attached. The list view
            // adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.course_choose_item, parent, false);
        }
        CourseChooseBean bean = data.get(position);
        TextView name = convertView.findViewById(R.id.course_choose_text);
        name.setText(bean.getCourseName());
        // Set on every bind. Otherwise a reused row would keep the colour of the course it showed
        // before.
        convertView.setBackgroundResource(bean.getBackGround());
        // INVISIBLE keeps the mark's space in the layout, so the text does not shift between
        // selected and unselected rows. Both states are set each time because views are reused.
        convertView.findViewById(R.id.course_choose_mark).setVisibility(bean.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
