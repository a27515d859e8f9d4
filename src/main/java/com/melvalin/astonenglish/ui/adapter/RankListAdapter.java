/*
 * Fills an achievement ranking list from the "all" entries in the result of the first
 * AchieveRankListBean; setData swaps in a new list and refreshes the view. Each row shows the rank
 * id, name, award and score. Rows alternate grey and white backgrounds, and the first three rows
 * show their rank text in red, orange and gold.
 */
package com.melvalin.astonenglish.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.ui.bean.AchieveRankListBean;

import java.util.HashMap;
import java.util.List;

/**
 * 功    能:成就排行榜listView的适配器
 */
public class RankListAdapter extends BaseAdapter {
    private List<AchieveRankListBean> data;
    /**
     * getView looks a view up here by position and inflates a new one whenever that position has
     * no entry.
     */
    private HashMap<Integer, View> hashMap = new HashMap<>();

    public void setData(List<AchieveRankListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Only the first element of data is read, so the row count is the size of that element's
        // "all" list; null data gives zero rows.
        return data != null ? data.get(0).getResult().getAll().size() : 0;
    }


    @Override
    public Object getItem(int position) {
        // With null data this returns the boxed 0 instead of an entry.
        return data == null ? 0 : data.get(0).getResult().getAll().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (hashMap.get(position) == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ranklist_listview_item, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = hashMap.get(position);
            viewHolder = (ViewHolder) view.getTag();
        }
        //每个item的背景颜色分别为#F0F0F0和#FFFFFF
        if (position % 2 == 0) {
            view.setBackgroundColor(Color.parseColor("#F0F0F0"));
        } else {
            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        //排行为1的为红色,2为橙色,3为金色,其他为黑色
        if (position == 0) {
            viewHolder.rankText.setTextColor(Color.parseColor("#F83333"));
        } else if (position == 1) {
            viewHolder.rankText.setTextColor(Color.parseColor("#FF6600"));
        } else if (position == 2) {
            viewHolder.rankText.setTextColor(Color.parseColor("#FEC804"));
        } else {
            // Every row sets a colour, so a view never keeps a top-three colour from an earlier
            // bind.
            viewHolder.rankText.setTextColor(Color.BLACK);
        }
        // The id goes through String.valueOf because setText with a raw int would be read as a
        // resource id.
        viewHolder.rankText.setText(String.valueOf(data.get(0).getResult().getAll().get(position).getId()));
        viewHolder.nameText.setText(data.get(0).getResult().getAll().get(position).getName());
        viewHolder.emblemNumber.setText(data.get(0).getResult().getAll().get(position).getAward());
        viewHolder.achievementIntegral.setText(data.get(0).getResult().getAll().get(position).getScore());
        return view;
    }


    class ViewHolder {
        TextView rankText;
        TextView nameText;
        TextView emblemNumber;
        TextView achievementIntegral;

        public ViewHolder(View currentView) {
            rankText = currentView.findViewById(R.id.rank_text);
            nameText = currentView.findViewById(R.id.name_text);
            emblemNumber = currentView.findViewById(R.id.emblem_number);
            achievementIntegral = currentView.findViewById(R.id.achievement_integral);
        }
    }

}
