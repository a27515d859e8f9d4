/*
 * Shows a wall of achievement medals in two GridViews: a two-cell row and a twelve-cell grid. Each
 * cell's icon and level label come from numeric status strings in an AchieveShowBean. The bean
 * comes from DataManager's cached order info, or from a POST request when nothing is cached.
 * setData turns the bean into adapter maps, stores the number of maxed medals in DataManager and
 * sends a "hadDone" broadcast. The click listeners read the same bean when a cell is tapped and
 * open either an earned-medal dialog or a progress dialog. The thresholds live in both setData and
 * the click handlers.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.AchievementDialog;
import com.melvalin.astonenglish.custom.HadAchievedDialog;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.bean.AchieveShowBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclass hooks: initLayoutId supplies the layout and initView does all setup; initData is left
 * empty.
 */
public class PopAchievementFragment extends BaseFragment{
    /**
     * The twelve-medal grid. Its cell position i matches branch i in setData's second loop, branch
     * i in its click listener and backGround[i]. onClick uses it during initView, so it must
     * already be bound by then.
     */
    @BindView(R.id.achievement_gridView)
    GridView mGridView;
    /**
     * The two-medal row. Position 0 is driven by the word record and position 1 by the time
     * record, in both setData and the click listener.
     */
    @BindView(R.id.achievement_gridView_one)
    GridView gridViewOne;
    /**
     * Adapter data for gridViewOne. setData appends exactly two maps in position order, each
     * holding "itemImage" (a mipmap id) and "itemText" (a label from texts).
     */
    private ArrayList<HashMap<String, Object>> gridViewOneItems;
    /**
     * Adapter data for mGridView: twelve maps appended by setData in position order, with the same
     * two keys.
     */
    private ArrayList<HashMap<String, Object>> gridViewItems;
    private AchievementDialog mDialog;// 定义对话框
    /**
     * Set from the DataManager cache in initView or from the parsed response. The click listeners
     * dereference it only when a cell is tapped, not when they are registered.
     */
    private AchieveShowBean achieveShowBean;
    /**
     * Preferences file named "sessionId". The request reads its "userId" and "session" entries,
     * with empty-string defaults.
     */
    private SharedPreferences sp;
    /**
     * Indices 0–5 hold lv1–lv6 and index 6 holds "max". Every earned medal is labelled with index
     * 6, and most medals skip one or more lower labels.
     */
    private String[] texts = {"lv1", "lv2", "lv3", "lv4", "lv5","lv6","max"};
    /**
     * Images for the earned-medal dialog, indexed by mGridView position (0–11). The click listener
     * reads them only when a medal has reached its top threshold.
     */
    private int[] backGround = {R.mipmap.user_icon_medal_super_student5_def,
            R.mipmap.user_icon_medal_story_tellers5_def,R.mipmap.user_icon_medal_sharp_eyes5_def,
            R.mipmap.user_icon_medal_g_star5_def,R.mipmap.user_icon_medal_memory_genius5_def,
            R.mipmap.user_icon_medal_catch_star5_def,R.mipmap.user_icon_medal_catch_star_pro5_def,
            R.mipmap.user_icon_medal_perfect5_def,R.mipmap.user_icon_medal_dragonfly_water5_def,
            R.mipmap.user_icon_medal_perserve5_def,R.mipmap.user_icon_medal_perserverance5_def,
            R.mipmap.user_icon_medal_water_drop5_def};
    /**
     * Earned-dialog images for gridViewOne, indexed by its position: 0 for the word medal, 1 for
     * the time medal.
     */
    private int[] gridViewOneBg = {R.mipmap.user_icon_medal_word_king_def,
            R.mipmap.user_icon_medal_model_student_def};
    /**
     * Each of the 14 cells can add at most one, because every branch chain increments in only one
     * branch, so the value ranges from 0 to 14.
     */
    private int achievedCount = 0;//已完成的成就数量

    /**
     * The layout inflated for this fragment; it must contain both grid ids bound above.
     */
    @Override
    protected int initLayoutId() {
        return R.layout.fragment_popachievement;
    }

    /**
     * Left empty; loading starts from initView instead.
     */
    @Override
    protected void initData() {
    }

    /**
     * Listeners are installed first, then the data is either drawn at once from the cached bean or
     * requested from the server.
     */
    @Override
    protected void initView() {
        // Must be set before achievementShowRequest, which reads its user id and session from
        // these prefs.
        sp = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        // Attaches the listeners before any adapter exists. They only read achieveShowBean inside
        // onItemClick.
        onClick();
        // Reuses a bean already held by DataManager, which avoids the network call when it is
        // present.
        achieveShowBean = DataManager.getInstance().getOrderInfo().achieveShowBean;
        // setData appends to these lists without clearing them, so they are created fresh here
        // before either the cached or the fetched path fills them.
        gridViewOneItems = new ArrayList<>();
        gridViewItems = new ArrayList<>();
        // Cached path: setData runs synchronously here, outside the request handler's try/catch.
        if (achieveShowBean!=null){
            setData(achieveShowBean);
        }else{
            // Uncached path: setData runs later from the response handler, only when the reply
            // parses and reports success.
            achievementShowRequest();//请求成就台数据
        }
    }
    //设置数据
    private void setData(AchieveShowBean achieveShowBean){
        // Builds the cell data for both grids from one bean: two entries for gridViewOne and
        // twelve for mGridView, in position order. The click handlers and the backGround and
        // gridViewOneBg arrays are indexed by these same positions. achievedCount is reset first so
        // the count reflects only this bean. Each map uses the keys "itemImage" and "itemText"
        // that showOn binds.
        achievedCount = 0;
        // Two passes, one per gridViewOne cell. Position 0 reads the word record and position 1
        // the time record.
        for (int i = 0; i < 2; i++) {
            HashMap<String, Object> map = new HashMap<>();
            if (i == 0){
                // Each branch parses the status string again. A non-numeric status throws
                // NumberFormatException; the request path catches it and nothing is shown, but the
                // cached-bean path in initView does not. Ranges are half-open: 0–19 lv1, 20–39
                // lv2, 40–79 lv3, 80–149 lv4, 150–175 lv5, max from 176.
                if (Integer.valueOf(achieveShowBean.getResult().getWord().getStatus())>=0 &&
                        Integer.valueOf(achieveShowBean.getResult().getWord().getStatus())<20){
                    map.put("itemImage",R.mipmap.user_icon_medal_word_king_def);
                    map.put("itemText",texts[0]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getWord().getStatus())>=20 &&
                        Integer.valueOf(achieveShowBean.getResult().getWord().getStatus())<40){
                    map.put("itemImage",R.mipmap.user_icon_medal_word_king1_def);
                    map.put("itemText",texts[1]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getWord().getStatus())>=40 &&
                        Integer.valueOf(achieveShowBean.getResult().getWord().getStatus())<80){
                    map.put("itemImage",R.mipmap.user_icon_medal_word_king2_def);
                    map.put("itemText",texts[2]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getWord().getStatus())>=80 &&
                        Integer.valueOf(achieveShowBean.getResult().getWord().getStatus())<150){
                    map.put("itemImage",R.mipmap.user_icon_medal_word_king3_def);
                    map.put("itemText",texts[3]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getWord().getStatus())>=150 &&
                        Integer.valueOf(achieveShowBean.getResult().getWord().getStatus())<176){
                    map.put("itemImage",R.mipmap.user_icon_medal_word_king4_def);
                    map.put("itemText",texts[4]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getWord().getStatus())>=176){
                    map.put("itemImage",R.mipmap.user_icon_medal_word_king5_def);
                    // The word medal jumps from lv5 (texts[4]) straight to max (texts[6]) and
                    // never shows lv6.
                    map.put("itemText",texts[6]);
                    achievedCount++;
                }
            }else if (i == 1){
                // Time ranges are half-open: 0–4 lv1, 5–9 lv2, 10–19 lv3, 20–34 lv4, and 35 or
                // more is max and counted. A negative status matches no branch and leaves the map
                // empty.
                if (Integer.valueOf(achieveShowBean.getResult().getTime().getStatus())>=0 &&
                        Integer.valueOf(achieveShowBean.getResult().getTime().getStatus())<5){
                    map.put("itemImage",R.mipmap.user_icon_medal_model_student_def);
                    map.put("itemText",texts[0]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getTime().getStatus())>=5 &&
                        Integer.valueOf(achieveShowBean.getResult().getTime().getStatus())<10){
                    map.put("itemImage",R.mipmap.user_icon_medal_model_student2_def);
                    map.put("itemText",texts[1]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getTime().getStatus())>=10 &&
                        Integer.valueOf(achieveShowBean.getResult().getTime().getStatus())<20){
                    map.put("itemImage",R.mipmap.user_icon_medal_model_student3_def);
                    map.put("itemText",texts[2]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getTime().getStatus())>=20 &&
                        Integer.valueOf(achieveShowBean.getResult().getTime().getStatus())<35){
                    map.put("itemImage",R.mipmap.user_icon_medal_model_student4_def);
                    map.put("itemText",texts[3]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getTime().getStatus())>=35){
                    map.put("itemImage",R.mipmap.user_icon_medal_model_student5_def);
                    map.put("itemText",texts[6]);
                    achievedCount++;
                }
            }
            // The map is added even when no branch matched, so positions stay aligned with the
            // click listener and gridViewOneBg.
            gridViewOneItems.add(map);
        }
        // Twelve passes. Pass i builds the cell that the click listener handles at position i and
        // whose earned image is backGround[i].
        for (int i = 0; i < 12; i++) {
            HashMap<String, Object> map = new HashMap<>();
            if (i == 0){
                // Course bands: 0–3 lv1, 4–7 lv2, 8–15 lv3, 16–21 lv4, 22 or more max. Example:
                // status 16 fails every test up to the fourth, which matches and gives lv4.
                if (Integer.valueOf(achieveShowBean.getResult().getCourse().getStatus())>=0 &&
                        Integer.valueOf(achieveShowBean.getResult().getCourse().getStatus())<4){
                    map.put("itemImage",R.mipmap.user_icon_medal_super_student_def);
                    map.put("itemText",texts[0]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getCourse().getStatus())>=4 &&
                        Integer.valueOf(achieveShowBean.getResult().getCourse().getStatus())<8){
                    map.put("itemImage",R.mipmap.user_icon_medal_super_student2_def);
                    map.put("itemText",texts[1]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getCourse().getStatus())>=8 &&
                        Integer.valueOf(achieveShowBean.getResult().getCourse().getStatus())<16){
                    map.put("itemImage",R.mipmap.user_icon_medal_super_student3_def);
                    map.put("itemText",texts[2]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getCourse().getStatus())>=16 &&
                        Integer.valueOf(achieveShowBean.getResult().getCourse().getStatus())<22){
                    map.put("itemImage",R.mipmap.user_icon_medal_super_student4_def);
                    map.put("itemText",texts[3]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getCourse().getStatus())>=22){
                    map.put("itemImage",R.mipmap.user_icon_medal_super_student5_def);
                    map.put("itemText",texts[6]);
                    achievedCount++;
                }
            }else if (i == 1){
                // Story bands: 0–2 lv1, 3–5 lv2, 6–11 lv3, 12–17 lv4, 18–21 lv5, 22 or more max.
                // Story uses five progress levels where course uses four.
                if (Integer.valueOf(achieveShowBean.getResult().getStory().getStatus())>=0 &&
                        Integer.valueOf(achieveShowBean.getResult().getStory().getStatus())<3){
                    map.put("itemImage",R.mipmap.user_icon_medal_story_tellers_def);
                    map.put("itemText",texts[0]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getStory().getStatus())>=3 &&
                        Integer.valueOf(achieveShowBean.getResult().getStory().getStatus())<6){
                    map.put("itemImage",R.mipmap.user_icon_medal_story_tellers1_def);
                    map.put("itemText",texts[1]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getStory().getStatus())>=6 &&
                        Integer.valueOf(achieveShowBean.getResult().getStory().getStatus())<12){
                    map.put("itemImage",R.mipmap.user_icon_medal_story_tellers2_def);
                    map.put("itemText",texts[2]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getStory().getStatus())>=12 &&
                        Integer.valueOf(achieveShowBean.getResult().getStory().getStatus())<18){
                    map.put("itemImage",R.mipmap.user_icon_medal_story_tellers3_def);
                    map.put("itemText",texts[3]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getStory().getStatus())>=18 &&
                        Integer.valueOf(achieveShowBean.getResult().getStory().getStatus())<22){
                    map.put("itemImage",R.mipmap.user_icon_medal_story_tellers4_def);
                    map.put("itemText",texts[4]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getStory().getStatus())>=22){
                    map.put("itemImage",R.mipmap.user_icon_medal_story_tellers5_def);
                    map.put("itemText",texts[6]);
                    achievedCount++;
                }
            }else if (i == 2){
                // Sentence bands: 0–59 lv1, 60–119 lv2, 120–239 lv3, 240–329 lv4, 330 or more max.
                if (Integer.valueOf(achieveShowBean.getResult().getSentence().getStatus())>=0 &&
                        Integer.valueOf(achieveShowBean.getResult().getSentence().getStatus())<60){
                    map.put("itemImage",R.mipmap.user_icon_medal_sharp_eyes_def);
                    map.put("itemText",texts[0]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSentence().getStatus())>=60 &&
                        Integer.valueOf(achieveShowBean.getResult().getSentence().getStatus())<120){
                    map.put("itemImage",R.mipmap.user_icon_medal_sharp_eyes2_def);
                    map.put("itemText",texts[1]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSentence().getStatus())>=120 &&
                        Integer.valueOf(achieveShowBean.getResult().getSentence().getStatus())<240){
                    map.put("itemImage",R.mipmap.user_icon_medal_sharp_eyes3_def);
                    map.put("itemText",texts[2]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSentence().getStatus())>=240 &&
                        Integer.valueOf(achieveShowBean.getResult().getSentence().getStatus())<330){
                    map.put("itemImage",R.mipmap.user_icon_medal_sharp_eyes4_def);
                    map.put("itemText",texts[3]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSentence().getStatus())>=330){
                    map.put("itemImage",R.mipmap.user_icon_medal_sharp_eyes5_def);
                    map.put("itemText",texts[6]);
                    achievedCount++;
                }
            }else if (i == 3){
                // Medals 3 and 4 both read the remember record, with cut-offs 35 and 20. Here a
                // lower status is better, so one status up to 20 earns both. "未学习" or a status of
                // "0" is tested first, before any parsing, and means not earned. This keeps 0 out
                // of the < branch below.
                if (achieveShowBean.getResult().getRemember().getDescription().equals("未学习")){
                    map.put("itemImage",R.mipmap.user_icon_medal_g_star_def);
                    map.put("itemText",texts[0]);
                }else if (achieveShowBean.getResult().getRemember().getStatus().equals("0")){
                    map.put("itemImage",R.mipmap.user_icon_medal_g_star_def);
                    map.put("itemText",texts[0]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getRemember().getStatus())>35){
                    map.put("itemImage",R.mipmap.user_icon_medal_g_star_def);
                    map.put("itemText",texts[0]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getRemember().getStatus())<=35){
                    map.put("itemImage",R.mipmap.user_icon_medal_g_star5_def);
                    map.put("itemText",texts[6]);
                    achievedCount++;
                }
            }else if (i == 4){
                // Same checks as the previous medal with a tighter cut-off. Example: a remember
                // status of 25 gives the previous medal max and this one lv1.
                if (achieveShowBean.getResult().getRemember().getDescription().equals("未学习")){
                    map.put("itemImage",R.mipmap.user_icon_medal_memory_genius_def);
                    map.put("itemText",texts[0]);
                }else if (achieveShowBean.getResult().getRemember().getStatus().equals("0")){
                    map.put("itemImage",R.mipmap.user_icon_medal_memory_genius_def);
                    map.put("itemText",texts[0]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getRemember().getStatus())>20){
                    map.put("itemImage",R.mipmap.user_icon_medal_memory_genius_def);
                    map.put("itemText",texts[0]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getRemember().getStatus())<=20){
                    map.put("itemImage",R.mipmap.user_icon_medal_memory_genius5_def);
                    map.put("itemText",texts[6]);
                    achievedCount++;
                }
            }else if (i == 5){
                // Medals 5 and 6 share the mysterious record in the same lower-is-better way, with
                // cut-offs 20 and 30. Example: status 25 gives this medal lv1 and the next medal
                // max.
                if (achieveShowBean.getResult().getMysterious().getDescription().equals("未学习")){
                    map.put("itemImage",R.mipmap.user_icon_medal_catch_star_def);
                    map.put("itemText",texts[0]);
                }else if (achieveShowBean.getResult().getMysterious().getStatus().equals("0")){
                    map.put("itemImage",R.mipmap.user_icon_medal_catch_star_def);
                    map.put("itemText",texts[0]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getMysterious().getStatus())>20){
                    map.put("itemImage",R.mipmap.user_icon_medal_catch_star_def);
                    map.put("itemText",texts[0]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getMysterious().getStatus())<=20){
                    map.put("itemImage",R.mipmap.user_icon_medal_catch_star5_def);
                    map.put("itemText",texts[6]);
                    achievedCount++;
                }
            }else if (i == 6){
                // The "0" string test again comes before parsing, so 0 never reaches the <= 30
                // branch that would count it.
                if (achieveShowBean.getResult().getMysterious().getDescription().equals("未学习")){
                    map.put("itemImage",R.mipmap.user_icon_medal_catch_star_pro_def);
                    map.put("itemText",texts[0]);
                }else if (achieveShowBean.getResult().getMysterious().getStatus().equals("0")){
                    map.put("itemImage",R.mipmap.user_icon_medal_catch_star_pro_def);
                    map.put("itemText",texts[0]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getMysterious().getStatus())>30){
                    map.put("itemImage",R.mipmap.user_icon_medal_catch_star_pro_def);
                    map.put("itemText",texts[0]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getMysterious().getStatus())<=30){
                    map.put("itemImage",R.mipmap.user_icon_medal_catch_star_pro5_def);
                    map.put("itemText",texts[6]);
                    achievedCount++;
                }
            }else if (i == 7){
                // Only these two exact descriptions are handled. Any other leaves this cell's map
                // empty and adds nothing to achievedCount.
                if (achieveShowBean.getResult().getInformation().getDescription().equals("小于100%")){
                    map.put("itemImage",R.mipmap.user_icon_medal_perfect_def);
                    map.put("itemText",texts[0]);
                }else if (achieveShowBean.getResult().getInformation().getDescription().equals("100%")){
                    map.put("itemImage",R.mipmap.user_icon_medal_perfect5_def);
                    map.put("itemText",texts[6]);
                    achievedCount++;
                }
            }else if (i == 8){
                // Medals 8 to 11 all read the same sign count and split it into consecutive bands:
                // 0–30 for this one, then 31–60, 61–120 and 121–240. Each later medal starts its
                // lv1 just past the previous medal's max, so at most one of them is mid-progress
                // at a time. Example: a count of 45 gives this medal max (counted in achievedCount)
                // and the next one lv3 (42 < 45 ≤ 48). The last two get their first icon through
                // their else branches.
                if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>=0 &&
                        Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())<=6){
                    // This medal's labels start one step up: 0–6 shows lv2, through 25–29 showing
                    // lv6. It is the only cell that uses texts[5].
                    map.put("itemImage",R.mipmap.user_icon_medal_dragonfly_water_def);
                    map.put("itemText",texts[1]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>6 &&
                        Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())<=12){
                    map.put("itemImage",R.mipmap.user_icon_medal_dragonfly_water1_def);
                    map.put("itemText",texts[2]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>12 &&
                        Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())<=18){
                    map.put("itemImage",R.mipmap.user_icon_medal_dragonfly_water2_def);
                    map.put("itemText",texts[3]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>18 &&
                        Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())<=24){
                    map.put("itemImage",R.mipmap.user_icon_medal_dragonfly_water3_def);
                    map.put("itemText",texts[4]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>24 &&
                        Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())<30){
                    map.put("itemImage",R.mipmap.user_icon_medal_dragonfly_water4_def);
                    map.put("itemText",texts[5]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>=30){
                    map.put("itemImage",R.mipmap.user_icon_medal_dragonfly_water5_def);
                    map.put("itemText",texts[6]);
                    achievedCount++;
                }else{
                    // Every non-negative count matches an earlier branch, so only a negative count
                    // reaches this fallback.
                    map.put("itemImage",R.mipmap.user_icon_medal_dragonfly_water_def);
                    map.put("itemText",texts[1]);
                }
            }else if (i == 9){
                // Second sign band. Each of its progress steps is six wide, as in the first band.
                if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>30 &&
                        Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())<=36){
                    map.put("itemImage",R.mipmap.user_icon_medal_perserve_def);
                    map.put("itemText",texts[0]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>36 &&
                        Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())<=42){
                    map.put("itemImage",R.mipmap.user_icon_medal_perserve1_def);
                    map.put("itemText",texts[1]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>42 &&
                        Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())<=48){
                    map.put("itemImage",R.mipmap.user_icon_medal_perserve2_def);
                    map.put("itemText",texts[2]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>48 &&
                        Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())<=54){
                    map.put("itemImage",R.mipmap.user_icon_medal_perserve3_def);
                    map.put("itemText",texts[3]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>54 &&
                        Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())<60){
                    map.put("itemImage",R.mipmap.user_icon_medal_perserve4_def);
                    map.put("itemText",texts[4]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>=60){
                    map.put("itemImage",R.mipmap.user_icon_medal_perserve5_def);
                    map.put("itemText",texts[6]);
                    achievedCount++;
                }else{
                    // Reached for any count of 30 or less, so the medal shows its lv1 icon before
                    // its own band begins.
                    map.put("itemImage",R.mipmap.user_icon_medal_perserve_def);
                    map.put("itemText",texts[0]);
                }
            }else if (i == 10){
                // Third sign band, with steps twelve wide: 61–72 lv1 up to 109–119 lv5, and max
                // from 120.
                if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>60 &&
                        Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())<=72){
                    map.put("itemImage",R.mipmap.user_icon_medal_perserverance_def);
                    map.put("itemText",texts[0]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>72 &&
                        Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())<=84){
                    map.put("itemImage",R.mipmap.user_icon_medal_perserverance1_def);
                    map.put("itemText",texts[1]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>84 &&
                        Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())<=96){
                    map.put("itemImage",R.mipmap.user_icon_medal_perserverance2_def);
                    map.put("itemText",texts[2]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>96 &&
                        Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())<=108){
                    map.put("itemImage",R.mipmap.user_icon_medal_perserverance3_def);
                    map.put("itemText",texts[3]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>108 &&
                        Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())<120){
                    map.put("itemImage",R.mipmap.user_icon_medal_perserverance4_def);
                    map.put("itemText",texts[4]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>=120){
                    map.put("itemImage",R.mipmap.user_icon_medal_perserverance5_def);
                    map.put("itemText",texts[6]);
                    achievedCount++;
                }else{
                    // Covers every count of 60 or less.
                    map.put("itemImage",R.mipmap.user_icon_medal_perserverance_def);
                    map.put("itemText",texts[0]);
                }
            }else if (i == 11){
                // Fourth sign band, with steps twenty-four wide: 121–144 lv1 up to 217–239 lv5,
                // and max from 240. Counts of 120 or less fall to the else.
                if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>120 &&
                        Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())<=144){
                    map.put("itemImage",R.mipmap.user_icon_medal_water_drop_def);
                    map.put("itemText",texts[0]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>144 &&
                        Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())<=168){
                    map.put("itemImage",R.mipmap.user_icon_medal_water_drop1_def);
                    map.put("itemText",texts[1]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>168 &&
                        Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())<=192){
                    map.put("itemImage",R.mipmap.user_icon_medal_water_drop2_def);
                    map.put("itemText",texts[2]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>192 &&
                        Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())<=216){
                    map.put("itemImage",R.mipmap.user_icon_medal_water_drop3_def);
                    map.put("itemText",texts[3]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>216 &&
                        Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())<240){
                    map.put("itemImage",R.mipmap.user_icon_medal_water_drop4_def);
                    map.put("itemText",texts[4]);
                }else if (Integer.valueOf(achieveShowBean.getResult().getSign().getStatus())>=240){
                    map.put("itemImage",R.mipmap.user_icon_medal_water_drop5_def);
                    map.put("itemText",texts[6]);
                    achievedCount++;
                }else{
                    map.put("itemImage",R.mipmap.user_icon_medal_water_drop_def);
                    map.put("itemText",texts[0]);
                }
            }
            // Added unconditionally, as in the first loop, so an empty map still fills its
            // position.
            gridViewItems.add(map);
        }
        // Binding happens only after both lists are complete, so each grid shows all of its cells
        // at once.
        showOn(gridViewOneItems,gridViewOne);//给gridviewone上传数据
        showOn(gridViewItems,mGridView);//给第二个gridview上传数据
        // Stored as a decimal string, between "0" and "14", and written before the broadcast so it
        // is already in DataManager when the intent goes out.
        DataManager.getInstance().setHadDoneAchieve(String.valueOf(achievedCount));
        // An implicit broadcast with only the "hadDone" action and no extras. The count itself
        // travels through DataManager.
        Intent intent = new Intent();
        intent.setAction("hadDone");
        mActivity.sendBroadcast(intent);
    }

    /**
     * Creates a new SimpleAdapter on each call and replaces any adapter the grid already had. The
     * key array must use the same keys setData puts into each map.
     */
    private void showOn(ArrayList<HashMap<String, Object>> gridItems, GridView grid) {
        // 生成适配器的ImageItem 与动态数组的元素相对应
        SimpleAdapter saImageItems = new SimpleAdapter(mActivity,
                gridItems,// 数据来源
                R.layout.achievemedal_gridview_item,// item的XML实现
                // 动态数组
                new String[] { "itemImage", "itemText" },
                // 对应ImageItem的XML文件里的id
                new int[] { R.id.achieveMedal_img, R.id.achieveMedal_text });
        // 添加并且显示
        grid.setAdapter(saImageItems);
        // Both spacings are raw pixels, so the on-screen gap depends on screen density.
        grid.setVerticalSpacing(25);//item行间距
        grid.setHorizontalSpacing(16);//列间距
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去除选中时的默认背景色
    }

    // 请求成就台数据
    @SuppressLint("HandlerLeak")
    private void achievementShowRequest() {
        // Form parameters for the POST: a token derived from the stored user id, and the stored
        // session string.
        Map<String, String> map = new HashMap<>();
        // CreatePDK.getPDK receives an empty string when no "userId" has been saved.
        map.put("access_token", CreatePDK.getPDK(sp.getString("userId", "")));
        map.put("sessionId", sp.getString("session", ""));
        // The reply comes back as a Message on this Handler, with what as the status code and obj
        // as the body. The no-argument Handler is tied to the calling thread's Looper, so
        // handleMessage, and with it setData, runs on that thread.
        OkHttpUtils.post(Const.URL + "Achieve/message_return", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any code other than REQUEST_SERVER_SUCCESS leads straight to the toast branch,
                // and nothing is parsed.
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        // The field is assigned before the info check, so the click listeners see
                        // this bean even when setData is skipped.
                        achieveShowBean = gson.fromJson(msg.obj.toString(),
                                AchieveShowBean.class);
                        // Only an info value equal to "成功" triggers drawing. A null info throws
                        // inside the try and is caught below.
                        if (achieveShowBean != null && achieveShowBean.getInfo().equals("成功")){
                            setData(achieveShowBean);
                        }
                    } catch (Exception e) {
                        // The catch also covers NumberFormatException and NullPointerException
                        // thrown from setData. The grids then stay empty and no toast is shown.
                        e.printStackTrace();
                    }
                } else {
                    // The same network message is shown for every non-success code.
                    ToastUtil.showToast(mActivity, "数据请求超时,请检查当前网络状态");
                }
            }
        });
    }

    /**
     * Both listeners decide between the earned dialog and the progress dialog from the current
     * achieveShowBean, using the same top thresholds as setData's max branches.
     */
    private void onClick() {
        // Positions 0 and 1 match the word and time cells built in setData's first loop.
        gridViewOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {//每一个点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0){
                    // 176 is the start of the word medal's max band in setData. Both numbers have
                    // to change together.
                    if (Integer.valueOf(achieveShowBean.getResult().getWord().getStatus()) >= 176){
                        showHadGetDialog("单词大王",texts[6],gridViewOneBg[0]);
                    }else{
                        showDialog("单词大王",
                                achieveShowBean.getResult().getWord().getContent());
                    }
                }else if (position == 1){
                    // 35 matches the time medal's max band in setData.
                    if (Integer.valueOf(achieveShowBean.getResult().getTime().getStatus()) >= 35){
                        showHadGetDialog("学习标兵",texts[6],gridViewOneBg[1]);
                    }else{
                        // The time record's progress text comes from getNumber, while the other
                        // records use getContent.
                        showDialog("学习标兵",
                                achieveShowBean.getResult().getTime().getNumber());
                    }
                }
            }
        });
        // Positions 0–11 match setData's second loop and backGround's indices.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//每一个点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (position == 0) {// 这里使用，指通用对话框的不同，传递宫格位置来设置对应的背景和内容
                    // The thresholds for positions 0–2 (22, 22, 330) repeat setData's max cut-offs
                    // for course, story and sentence.
                    if (Integer.valueOf(achieveShowBean.getResult().getCourse().getStatus()) >= 22){
                        showHadGetDialog("超级学霸",texts[6],backGround[0]);
                    }else{
                        showDialog("超级学霸",
                                    achieveShowBean.getResult().getCourse().getContent());
                    }
                } else if (position == 1) {
                    if (Integer.valueOf(achieveShowBean.getResult().getStory().getStatus()) >= 22){
                        showHadGetDialog("故事大王",texts[6],backGround[1]);
                    }else{
                        showDialog("故事大王",
                                achieveShowBean.getResult().getStory().getContent());
                    }
                } else if (position == 2) {
                    if (Integer.valueOf(achieveShowBean.getResult().getSentence().getStatus()) >= 330){
                        showHadGetDialog("火眼金睛",texts[6],backGround[2]);
                    }else{
                        showDialog("火眼金睛",
                                    achieveShowBean.getResult().getSentence().getContent());
                    }
                }else if (position == 3){
                    // A string compare catches "0" before parsing. Then only statuses from 1 to 35
                    // count as earned, and anything larger or negative shows the progress text.
                    // The description is not checked here.
                    if (achieveShowBean.getResult().getRemember().getStatus().equals("0")){
                        showDialog("智多星",
                                achieveShowBean.getResult().getRemember().getContent());
                    }else if ((Integer.valueOf(achieveShowBean.getResult().getRemember().getStatus()) <= 35 &&
                            Integer.valueOf(achieveShowBean.getResult().getRemember().getStatus()) > 0)){
                        showHadGetDialog("智多星",texts[6],backGround[3]);
                    }else{
                        showDialog("智多星",
                                achieveShowBean.getResult().getRemember().getContent());
                    }
                }else if (position == 4){
                    // Same rule as position 3 with an upper limit of 20, matching setData's
                    // cut-off for this medal.
                    if (achieveShowBean.getResult().getRemember().getStatus().equals("0")){
                        showDialog("记忆天才",
                                achieveShowBean.getResult().getRemember().getContent());
                    }else if ((Integer.valueOf(achieveShowBean.getResult().getRemember().getStatus()) <= 20 &&
                            Integer.valueOf(achieveShowBean.getResult().getRemember().getStatus()) > 0)){
                        showHadGetDialog("记忆天才",texts[6],backGround[4]);
                    }else{
                        // For a status above 20, or a negative one, this medal shows this fixed
                        // text instead of the record's content.
                        showDialog("记忆天才","你的用时有点长，还需要多加练习，加油哦！");
                    }
                }else if (position == 5){
                    // Same form as position 4, reading the mysterious record with the limit 20.
                    if (achieveShowBean.getResult().getMysterious().getStatus().equals("0")){
                        showDialog("捕星狂人",
                                achieveShowBean.getResult().getMysterious().getContent());
                    }else if ((Integer.valueOf(achieveShowBean.getResult().getMysterious().getStatus()) <= 20 &&
                            Integer.valueOf(achieveShowBean.getResult().getMysterious().getStatus()) > 0)){
                        showHadGetDialog("捕星狂人",texts[6],backGround[5]);
                    }else{
                        showDialog("捕星狂人","你的用时有点长，还需要多加练习，加油哦！");
                    }
                }else if (position == 6){
                    if (achieveShowBean.getResult().getMysterious().getStatus().equals("0")){
                        showDialog("捕星能手",
                                achieveShowBean.getResult().getMysterious().getContent());
                    }else if ((Integer.valueOf(achieveShowBean.getResult().getMysterious().getStatus()) <= 30 &&
                            Integer.valueOf(achieveShowBean.getResult().getMysterious().getStatus()) > 0)){
                        // The 1 to 30 range matches setData's cut-off for this medal. Statuses
                        // outside it fall back to the record's content.
                        showHadGetDialog("捕星能手",texts[6],backGround[6]);
                    }else{
                        showDialog("捕星能手",
                                achieveShowBean.getResult().getMysterious().getContent());
                    }
                }else if (position == 7){
                    // Only the two descriptions setData recognises open a dialog. Any other value
                    // makes the tap do nothing.
                    if (achieveShowBean.getResult().getInformation().getDescription().equals("小于100%")){
                        showDialog("我最完美",
                                achieveShowBean.getResult().getInformation().getContent());
                    }else if (achieveShowBean.getResult().getInformation().getDescription().equals("100%")){
                        showHadGetDialog("我最完美",texts[6],backGround[7]);
                    }
                }else if (position == 8){
                    // The "0" check and the else branch show the same content, so for this medal
                    // only the 30 threshold changes the result.
                    if (achieveShowBean.getResult().getSign().getStatus().equals("0")){
                        showDialog("蜻蜓点水",
                                achieveShowBean.getResult().getSign().getContent());
                    }else if(Integer.valueOf(achieveShowBean.getResult().getSign().getStatus()) >=30){
                        // Positions 8 to 11 use the max thresholds 30, 60, 120 and 240, the same
                        // as the four sign bands in setData.
                        showHadGetDialog("蜻蜓点水",texts[6],backGround[8]);
                    }else{
                        showDialog("蜻蜓点水",
                                achieveShowBean.getResult().getSign().getContent());
                    }

                }else if (position == 9){
                    // Same pattern as position 8, with the earned threshold at 60.
                    if (achieveShowBean.getResult().getSign().getStatus().equals("0")){
                        showDialog("持之以恒",
                                achieveShowBean.getResult().getSign().getContent());
                    }else if(Integer.valueOf(achieveShowBean.getResult().getSign().getStatus()) >=60){
                        showHadGetDialog("持之以恒",texts[6],backGround[9]);
                    }else{
                        showDialog("持之以恒",
                        	achieveShowBean.getResult().getSign().getContent());
                    }
                }else if (position == 10){
                    // Same pattern again, with the earned threshold at 120.
                    if (achieveShowBean.getResult().getSign().getStatus().equals("0")){
                        showDialog("坚韧不拔",
                                achieveShowBean.getResult().getSign().getContent());
                    }else if(Integer.valueOf(achieveShowBean.getResult().getSign().getStatus()) >=120){
                        showHadGetDialog("坚韧不拔",texts[6],backGround[10]);
                    }else{
                        showDialog("坚韧不拔",
                                achieveShowBean.getResult().getSign().getContent());
                    }
                }else if (position == 11){
                    // Last sign medal: earned from 240, otherwise the sign record's content is
                    // shown.
                    if (achieveShowBean.getResult().getSign().getStatus().equals("0")){
                        showDialog("水滴石穿",
                                achieveShowBean.getResult().getSign().getContent());
                    }else if(Integer.valueOf(achieveShowBean.getResult().getSign().getStatus()) >=240){
                        showHadGetDialog("水滴石穿",texts[6],backGround[11]);
                    }else{
                        showDialog("水滴石穿",
                                achieveShowBean.getResult().getSign().getContent());
                    }
                }
            }
        });
    }

    // 成就通用对话框
    private void showDialog(String text_title, String text_content) {
        // Creates a new dialog on every call and stores it in mDialog, so the listener below can
        // reach it.
        mDialog = new AchievementDialog(mActivity, text_title, text_content,
                R.style.Dialog, new AchievementDialog.GoAndSeeListener() {
            @Override
            public void SetOnClick(View view) {
                // Reads mDialog when the button is tapped, so it dismisses whichever dialog the
                // field holds at that moment.
                mDialog.dismiss();// 取消显示
            }
        });
        mDialog.show();
    }

    // 已有成就通用对话框
    private void showHadGetDialog(String title, String content,int
            background_res) {
        // The title and content are each passed twice, in two separate argument positions,
        // together with the image id of the medal.
        hadAchievedDialog = new HadAchievedDialog(mActivity,
                title, content, title, content, background_res, R.style.Dialog, new HadAchievedDialog.GoAndSeeListener() {
            @Override
            public void SetOnClick(View view) {
                // Like showDialog, this dismisses whatever the field holds when the button is
                // tapped.
                hadAchievedDialog.dismiss();// 取消显示
            }
        });
        hadAchievedDialog.show();
    }
    /**
     * Declared after the methods, which Java allows for fields. showHadGetDialog overwrites it on
     * each call.
     */
    private HadAchievedDialog hadAchievedDialog;// 定义对话框

}
