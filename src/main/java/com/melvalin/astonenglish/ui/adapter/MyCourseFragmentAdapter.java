/*
 * Shows a horizontal row of downloaded courses in a RecyclerView. Each course is one picture
 * loaded from its URL. One holder per item view keeps a reference to the image view. Each bind
 * starts an image load for that row's course.
 */
package com.melvalin.astonenglish.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.ui.bean.ClassRoomReqBean;

import java.util.List;

/**
 * The Mine tab's row of downloaded courses: one picture per course.
 */
public class MyCourseFragmentAdapter extends RecyclerView.Adapter<MyCourseFragmentAdapter.ViewHolder> {
    private List<ClassRoomReqBean.ResultBean> list;
    private Context context;

    public MyCourseFragmentAdapter(Context context, List<ClassRoomReqBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // Reads the list held by reference, so a caller who changes it must also notify the
        // adapter.
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent. The RecyclerView attaches the holder's view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.my_courses_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide loads the course's picture URL into the holder's image. DiskCacheStrategy.ALL
        // keeps both the downloaded data and the resized result on disk, so later binds avoid the
        // network. If the load fails, activity_item_icon is shown.
        Glide.with(context).load(list.get(position).getPicture_url()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.activity_item_icon).into(holder.gridViewImg);
    }

    /**
     * Looks up the image view once per inflated item, so binding skips findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView gridViewImg;

        public ViewHolder(View itemView) {
            super(itemView);
            gridViewImg = itemView.findViewById(R.id.gridView_img);
        }
    }
}
