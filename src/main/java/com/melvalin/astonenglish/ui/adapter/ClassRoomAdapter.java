/*
 * Fills a grid with courses. Each cell shows the course name, a cover image loaded through Glide,
 * a downloaded or not-downloaded icon, and a description that switches between three lines and
 * full length when tapped. Cells reuse their ViewHold through the view's tag, so every bind
 * overwrites all four child views. The list is kept as passed in, so the caller must call
 * notifyDataSetChanged after changing it.
 */
package com.melvalin.astonenglish.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.ui.bean.ClassRoomReqBean;
import com.melvalin.astonenglish.utils.JudgeFileExitUtil;

import java.util.List;

/**
 * 功    能:GridView的适配器
 */
public class ClassRoomAdapter extends BaseAdapter {
    private List<ClassRoomReqBean.ResultBean> list;
    private Context context;

    public ClassRoomAdapter(Context context, List<ClassRoomReqBean.ResultBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * All cells share this field, but each tap first recomputes it from that cell's ellipsize, so
     * no state carries over from one cell to another.
     */
    private Boolean flag = true;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold finalHold;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
            finalHold = new ViewHold(convertView);
            // Keeping the holder in the tag lets recycled views skip the findViewById lookups.
            convertView.setTag(finalHold);
        } else {
            finalHold = (ViewHold) convertView.getTag();
        }
        ClassRoomReqBean.ResultBean resultBean = list.get(position);
        finalHold.courseName.setText(resultBean.getName());
        // Caches both the source image and the resized image on disk; a failed load shows
        // activity_item_icon instead.
        Glide.with(context).load(resultBean.getPicture_url()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.activity_item_icon).into(finalHold.courseBg);
        // The icon reflects whether the course file named by getCourses_name exists on the device
        // at bind time.
        if (JudgeFileExitUtil.fileIsExists(resultBean.getCourses_name())) {
            finalHold.gridViewImg.setImageResource(R.mipmap.classroom_icon_have_downloaded_def);
        } else {
            finalHold.gridViewImg.setImageResource(R.mipmap.classroom_icon_not_download_def);
        }
        finalHold.courseIntroduce.setText(resultBean.getDescribe());
        //点击课程介绍在展开与只显示三行(多余内容显示为…)之间切换
        finalHold.courseIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 按本行当前是否收起判断
                flag = finalHold.courseIntroduce.getEllipsize() != null;
                if (flag) {
                    //展开
                    flag = false;
                    finalHold.courseIntroduce.setEllipsize(null);
                    // Expanded text is capped at 25 lines.
                    finalHold.courseIntroduce.setMaxLines(25);
                } else {
                    //收回起
                    flag = true;
                    finalHold.courseIntroduce.setEllipsize(TextUtils.TruncateAt.END);
                    finalHold.courseIntroduce.setMaxLines(3);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the four child views, looked up once for each inflated cell.
     */
    class ViewHold {
        TextView courseName;
        ImageView gridViewImg;
        TextView courseIntroduce;
        ImageView courseBg;

        public ViewHold(View view) {
            courseName = view.findViewById(R.id.gridView_text);
            courseBg = view.findViewById(R.id.course_bg);
            gridViewImg = view.findViewById(R.id.gridView_img);
            courseIntroduce = view.findViewById(R.id.course_introduce_text);
        }
    }

}
