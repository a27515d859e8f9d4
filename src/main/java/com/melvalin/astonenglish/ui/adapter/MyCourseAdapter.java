/*
 * Shows the user's courses as image tiles in a RecyclerView, each with a check icon that is
 * visible only when isShow is true. A tap on a tile goes to the OnItemClickListener, and a tap on
 * the check icon goes to onDeleteClick; both receive the bound position. isCheck maps positions to
 * a checked flag that starts false for every item and is exposed through getMap. removeData only
 * drops the item from the list, so the caller must notify the adapter itself.
 */
package com.melvalin.astonenglish.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.ui.bean.ClassRoomReqBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCourseAdapter extends RecyclerView.Adapter<MyCourseAdapter.ViewHolder> {
    private List<ClassRoomReqBean.ResultBean> list;
    private Context context;
    private Boolean isShow = false;
    /**
     * Keys are list positions, and removing an item does not shift them.
     */
    private Map<Integer, Boolean> isCheck = new HashMap<>();
    private OnItemClickListener mOnItemClickListener;
    private OnClickListener onDeleteClick;

    /**
     * isShow is fixed at construction, and no setter changes it, so switching edit mode needs a
     * new adapter.
     */
    public MyCourseAdapter(Context context, List<ClassRoomReqBean.ResultBean> list, Boolean isShow) {
        this.list = list;
        this.context = context;
        this.isShow = isShow;
        initCheck(false);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnDeleteClick(OnClickListener onDeleteClick) {
        this.onDeleteClick = onDeleteClick;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_courses_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ClassRoomReqBean.ResultBean resultBean = list.get(position);
        if (isShow) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //通知删除该位置的课程
                onDeleteClick.onDeleteClick(position);
                Log.e("okDeletePosition", "position:" + position);
            }
        });
        // A position with no entry yet, such as one beyond the size the list had when initCheck
        // ran, gets false on its first bind.
        if (isCheck.get(position) == null) {
            isCheck.put(position, false);
        }
        Glide.with(context).load(resultBean.getPicture_url()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.activity_item_icon).into(holder.gridViewImg);
        holder.gridViewImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mOnItemClickListener must also be set before a tile is tapped.
                mOnItemClickListener.onItemClick(holder.gridViewImg, position);
            }
        });
    }

    public static interface OnClickListener {
        void onDeleteClick(int position);
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Sets every position from 0 to size-1 to the given flag and leaves entries for higher
     * positions unchanged.
     */
    public void initCheck(boolean isCheckFlag) {
        for (int i = 0; i < list.size(); i++) {
            isCheck.put(i, isCheckFlag);
        }
    }

    public Map<Integer, Boolean> getMap() {
        return isCheck;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView gridViewImg;
        ImageView checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            gridViewImg = itemView.findViewById(R.id.gridView_img);
            checkBox = itemView.findViewById(R.id.cb);
        }
    }

    public void removeData(int position) {
        // Only the list changes; the adapter is not notified, and the isCheck keys still follow
        // the old positions.
        list.remove(position);
    }

}
