/*
 * Fills the game grid with one tile per game, showing the picture resource and the name taken from
 * its bean. It holds the context and list it was given, with no copy. Tiles are recycled, so
 * picture and name are set again on each bind.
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
import com.melvalin.astonenglish.ui.bean.GameFairylandBean;

import java.util.List;

/**
 * 游戏乐园的适配器: one tile per game, its picture and name.
 */
public class GameFairylandAdapter extends BaseAdapter {
    private Context mContext;
    private List<GameFairylandBean> data;

    public GameFairylandAdapter(Context context, List<GameFairylandBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The count follows the list's size at the moment it is read. Entries the caller adds show
        // up only after the grid refreshes.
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
            // The layout is inflated against the parent, so its layout params come from the grid.
            // It is not attached; the grid adds it itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gamefairyland_grid_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.game_picture)).setImageResource(data.get(position).getGamePicture());
        ((TextView) convertView.findViewById(R.id.game_name)).setText(data.get(position).getGameName());
        return convertView;
    }
}
