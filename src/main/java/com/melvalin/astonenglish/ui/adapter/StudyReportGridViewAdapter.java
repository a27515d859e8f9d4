/*
 * Shows a grid of study-report cells, each with an exercise type and its percentage with a percent
 * sign after it. setData replaces the list and refreshes the grid. A missing list gives zero
 * cells. The Story and SentencePattern report grids reuse this unchanged.
 */
package com.melvalin.astonenglish.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.ui.bean.StudyReportBean;

import java.util.List;

/**
 * 学习报告格子的适配器: each cell shows an exercise type and its percent.
 */
public class StudyReportGridViewAdapter extends BaseAdapter {
    private List<StudyReportBean> data;

    public void setData(List<StudyReportBean> data) {
        this.data = data;
        // Refreshing here redraws the grid with the new cells, without a separate call from the
        // caller.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData, or after it is given null, the grid shows no cells, so getView is never
        // reached with null data.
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

    /**
     * The percent is joined to "%" as a string, so a bean percent of 85 shows as "85%".
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.study_report_grid_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.report_type_text)).setText(data.get(position).getType());
        ((TextView) convertView.findViewById(R.id.report_percent_text)).setText(data.get(position).getPercent() + "%");
        return convertView;
    }
}
