/*
 * Supplies the expandable list on the operation-help screen. Each group row shows a title; under
 * it, each child row shows a title and its content text. setData only stores the list and does not
 * refresh. The caller notifies the list afterwards. Counts treat a missing list as empty, so the
 * adapter can be set before data arrives.
 */
package com.melvalin.astonenglish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.ui.bean.OperationListBean;

import java.util.List;

/**
 * 功    能:操作说明的适配器, 每组一个标题, 组下是它的条目
 */
public class OperationListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<OperationListBean.ResultBean> data;

    public OperationListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<OperationListBean.ResultBean> data) {
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        // With no data yet, zero groups are reported, so no other method is called for a group.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null counts as having zero children. Its group row can still
        // expand, showing nothing.
        List<OperationListBean.ChildBean> child = data.get(groupPosition).getChild();
        return child == null ? 0 : child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reached only for positions under getChildrenCount, so a null child list never gets here
        // through the list view.
        return data.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only unique within its group. Two groups' first children both get id 0, which
        // hasStableIds false allows.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // False tells the list that ids can change with the data, so expanded state is not kept by
        // id across refreshes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.operation_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.group_title)).setText(data.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.operation_child_item, parent, false);
        }
        // The child is read once so that title and content come from the same bean.
        OperationListBean.ChildBean child = data.get(groupPosition).getChild().get(childPosition);
        ((TextView) convertView.findViewById(R.id.child_title)).setText(child.getTitle());
        ((TextView) convertView.findViewById(R.id.child_content)).setText(child.getContent());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows count as disabled items: they show help text and do not act as selectable
        // rows.
        return false;
    }
}
