/*
 * Loads the user's achievement progress from the server and shows it as medal icons with level
 * labels in two grids: two medals in the first grid and twelve in the second. initView reads the
 * session preferences, attaches one swipe listener to the layout and to both grids, and calls
 * requestData, which posts the token and the session id. The handler parses the reply into
 * AchieveShowBean. On success it stores the bean in DataManager and creates fresh item lists,
 * setData turns each status into an icon and a label, and showOn binds both adapters. A failed
 * request shows default level-one icons instead, and an upward swipe on any of the three views
 * opens MyAchievementActivity.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.MyAchievementActivity;
import com.melvalin.astonenglish.ui.bean.AchieveShowBean;
import com.melvalin.astonenglish.ui.bean.CatchBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The network callback and the touch listeners share this fragment's state. The two item lists are
 * rebuilt on every successful response. mPosY and mCurPosY are a single pair of coordinates used
 * by all three listened views, so each gesture is tracked from its own ACTION_DOWN, wherever it
 * starts.
 */
public class AchieveMedalFragment extends BaseFragment {
    @BindView(R.id.achievement_gridView_one)
    GridView gridViewOne;
    @BindView(R.id.achievement_gridView)
    GridView mGridView;
    @BindView(R.id.achieveMedal_layout)
    LinearLayout mLayout;
    /**
     * Holds the twelve maps for mGridView. It is null until a successful response creates it just
     * before setData, which appends to it without a null check.
     */
    private ArrayList<HashMap<String, Object>> gridViewItems;
    /**
     * Holds the two maps for gridViewOne on success. showGridView also reassigns this field to
     * whatever list it builds, so after a timeout it holds mGridView's twelve default maps.
     */
    private ArrayList<HashMap<String, Object>> gridViewOneItems;
    /**
     * Level labels indexed by setData: indexes 0 to 4 are lv1 to lv5, index 5 (lv6) is used only
     * by sign item 8, and index 6 is max. Medals with no lv5 or lv6 step jump straight to index 6.
     */
    private String[] texts = {"lv1", "lv2", "lv3", "lv4", "lv5", "lv6", "max"};
    /**
     * Replaced on every successful parse and also handed to the DataManager singleton.
     */
    private AchieveShowBean achievementCupBean;//成就奖章里面的item获取渲染图标和状态
    /**
     * Default icons for the two cells of the first grid, in the same order setData fills them, so
     * after a timeout each medal appears in the cell it would occupy on success.
     */
    private int[] gridViewOneBg = {R.mipmap.user_icon_medal_word_king_def,
            R.mipmap.user_icon_medal_model_student_def};
    //默认图标
    private int[] backGround = {R.mipmap.user_icon_medal_super_student_def,
            R.mipmap.user_icon_medal_story_tellers_def,
            R.mipmap.user_icon_medal_sharp_eyes_def,
            R.mipmap.user_icon_medal_memory_genius_def,
            R.mipmap.user_icon_medal_g_star_def,
            R.mipmap.user_icon_medal_catch_star_def,
            R.mipmap.user_icon_medal_catch_star_pro_def,
            R.mipmap.user_icon_medal_perfect_def,
            R.mipmap.user_icon_medal_dragonfly_water_def,//8
            R.mipmap.user_icon_medal_perserve_def,//9
            R.mipmap.user_icon_medal_perserverance_def,//10
            R.mipmap.user_icon_medal_water_drop_def,//11

    };
    /**
     * Assigned in initView before requestData runs, because the request builds both of its
     * parameters from this object.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Y of the last ACTION_DOWN, which is the start point of a swipe.
     */
    private float mPosY;
    /**
     * Y of the latest ACTION_MOVE, or the down point if no move happened. It is compared with
     * mPosY on ACTION_UP.
     */
    private float mCurPosY;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_achievemedal;
    }

    /**
     * Nothing is loaded here; the request is started from initView instead.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // If the "userId" or "session" key is missing, its empty-string default is what gets
        // signed and sent, so the server receives an empty value rather than the request failing
        // locally.
        sharedPreferences = mActivity.getSharedPreferences("sessionId", Context.MODE_PRIVATE);
        // The same listener logic goes on the container and on both grids because each view
        // consumes its own touches. A swipe that starts on a grid never reaches mLayout's
        // listener.
        setGestureListener(mLayout);
        setGestureListener(gridViewOne);
        setGestureListener(mGridView);
        // Called once per initView. The progress dialog shown first is closed in the handler
        // whatever the outcome.
        requestData();//请求数据
    }

    //请求成就Item的数据
    @SuppressLint("HandlerLeak")
    private void requestData() {
        //提示用户
        showProgress("数据请求中,请稍等....");

        // Raw Map of two string parameters. access_token is derived from the stored user id by
        // CreatePDK; the id itself is not sent.
        Map requestMap = new HashMap<>();
        //access_token
        requestMap.put("access_token", CreatePDK.getPDK(sharedPreferences.getString("userId", "")));
        //sessionId
        requestMap.put("sessionId", sharedPreferences.getString("session", ""));
        //发起网络请求
        OkHttpUtils.post(Const.URL + "Achieve/message_return", requestMap, new Handler() {
            // A Handler created with no arguments is tied to the looper of the thread that calls
            // requestData, so handleMessage runs on that thread. It can update the grids when that
            // thread is the UI thread.
            @Override
            public void handleMessage(Message msg) {
                // Closed before any branching, so the dialog goes away on success, on a parse
                // failure and on a timeout alike.
                hideProgress();
                // Any what value other than REQUEST_SERVER_SUCCESS, not only a timeout, falls to
                // the else branch and shows the default icons.
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    //解析JSON数据
                    Gson gson = new Gson();
                    // The try covers both the parsing and setData. A malformed reply, a null info,
                    // a null section or a status that Integer.valueOf cannot parse all land in the
                    // catch and trigger the CatchBean check. Because showOn runs last in setData,
                    // nothing built before the exception is shown.
                    try {
                        //尝试解析，如果捕获到异常，再按CatchBean解析看是否token过期
                        achievementCupBean = gson.fromJson(msg.obj.toString(), AchieveShowBean.class);

                        // A parsed bean whose info differs from the success string leaves both
                        // grids unchanged and shows no message.
                        if (achievementCupBean != null && achievementCupBean.getInfo().equals("成功")) {
                            //保存数据，公用
                            DataManager.getInstance().setAchieveBean(achievementCupBean);
                            //gridViewOne的数据集合
                            gridViewOneItems = new ArrayList<>();
                            //mGridView的数据集合
                            gridViewItems = new ArrayList<>();
                            //给数据集合赋值
                            setData(achievementCupBean);
                        }

                    } catch (Exception e) {
                        // Only logged; the same reply is then reparsed in the error shape below.
                        e.printStackTrace();

                        //处理token失效问题
                        CatchBean catchBean = null;
                        try {
                            // Parsed from the same raw text. If this parse also throws, the error
                            // is only printed and the grids stay as they were.
                            catchBean = gson.fromJson(msg.obj.toString(), CatchBean.class);
                            // Only this exact result string forces a new login; any other error
                            // reply is ignored without a message.
                            if (catchBean != null && catchBean.getResult().equals("Please login again!")) {
                                ToastUtil.showToast(mActivity, "登录已过期,请重新登录");
                                ToLoginUtil.toLogin(mActivity);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    // The defaults below use texts[0] for every cell, so every medal shows lv1
                    // until a later load succeeds.
                    ToastUtil.showToast(mActivity, "请求超时,请检查当前网络状态");
                    //请求超时，展示默认图标和文字
                    showGridView(gridViewOneBg, texts, gridViewOne);
                    // This call passes the twelve-entry backGround array, which matches the twelve
                    // cells setData builds.
                    showGridView(backGround, texts, mGridView);
                }
            }
        });
    }

    /**
     * 给gridView添加显示的图片和文字
     */
    private void showGridView(int[] icons, String texts[], GridView gridView) {
        //默认图标的数据集合
        gridViewOneItems = new ArrayList<>();
        // One map per icon: the icons array sets the cell count. Only texts[0] is read, so the
        // texts array needs at least one entry.
        for (int i = 0; i < icons.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("itemImage", icons[i]);  //添加图像资源的ID
            map.put("itemText", texts[0]);  //默认显示第一级文字
            gridViewOneItems.add(map);
        }
        // The from array pairs itemImage with the ImageView and itemText with the TextView.
        // SimpleAdapter treats an Integer stored under itemImage as a drawable resource id.
        SimpleAdapter simpleAdapter = new SimpleAdapter(mActivity, gridViewOneItems, R.layout.achievemedal_gridview_item,
                new String[]{"itemImage", "itemText"},
                new int[]{R.id.achieveMedal_img, R.id.achieveMedal_text});
        //添加item布局到gridView上去
        gridView.setAdapter(simpleAdapter);
        // These spacing values are in pixels, not dp. showOn applies the same values, so the
        // default grids and the loaded grids look alike.
        gridView.setVerticalSpacing(25);
        gridView.setHorizontalSpacing(16);//设置GridView之间的水平距离
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 取消点击时的背景
    }

    /**
     * LV1，2，3，4，5，MAX
     * 根据bean中各项的状态设置Item的图标和等级文字
     */
    private void setData(AchieveShowBean achievementCupBean) {
        //item的flag只有两个
        int flag = 2;
        // i is 0 for the word medal and 1 for the time medal, the same order as gridViewOneBg.
        for (int i = 0; i < flag; i++) {
            HashMap<String, Object> map = new HashMap<>();
            // Every comparison reparses the status string with Integer.valueOf, so all parses of
            // one status give the same value. A non-numeric status throws NumberFormatException
            // out of setData and into the handler's catch.
            if (i == 0) {
                // Word levels: 0..19 lv1, 20..39 lv2, 40..79 lv3, 80..149 lv4, 150..175 lv5, and
                // 176 or more is max. A status that matches no branch leaves the map empty, and
                // that cell keeps the item layout's defaults.
                if (Integer.valueOf(achievementCupBean.getResult().getWord().getStatus()) >= 0 && Integer.valueOf(achievementCupBean.getResult().getWord().getStatus()) < 20) {//lv1
                    map.put("itemImage", R.mipmap.user_icon_medal_word_king_def);
                    map.put("itemText", texts[0]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getWord().getStatus()) >= 20 && Integer.valueOf(achievementCupBean.getResult().getWord().getStatus()) < 40) {//lv2
                    map.put("itemImage", R.mipmap.user_icon_medal_word_king1_def);
                    map.put("itemText", texts[1]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getWord().getStatus()) >= 40 && Integer.valueOf(achievementCupBean.getResult().getWord().getStatus()) < 80) {//lv3
                    map.put("itemImage", R.mipmap.user_icon_medal_word_king2_def);
                    map.put("itemText", texts[2]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getWord().getStatus()) >= 80 && Integer.valueOf(achievementCupBean.getResult().getWord().getStatus()) < 150) {//lv4
                    map.put("itemImage", R.mipmap.user_icon_medal_word_king3_def);
                    map.put("itemText", texts[3]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getWord().getStatus()) >= 150 && Integer.valueOf(achievementCupBean.getResult().getWord().getStatus()) < 176) {//lv5
                    map.put("itemImage", R.mipmap.user_icon_medal_word_king4_def);
                    map.put("itemText", texts[4]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getWord().getStatus()) >= 176) {//max
                    map.put("itemImage", R.mipmap.user_icon_medal_word_king5_def);
                    map.put("itemText", texts[6]);
                }
            } else if (i == 1) {
                // Time levels: 0..4 lv1, 5..9 lv2, 10..19 lv3, 20..34 lv4, and 35 or more max.
                // There is no lv5 step, and a negative status matches no branch. For example,
                // status 12 gives the model_student3 icon with lv3.
                if (Integer.valueOf(achievementCupBean.getResult().getTime().getStatus()) >= 0 && Integer.valueOf(achievementCupBean.getResult().getTime().getStatus()) < 5) {//lv1
                    map.put("itemImage", R.mipmap.user_icon_medal_model_student_def);
                    map.put("itemText", texts[0]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getTime().getStatus()) >= 5 && Integer.valueOf(achievementCupBean.getResult().getTime().getStatus()) < 10) {//lv2
                    map.put("itemImage", R.mipmap.user_icon_medal_model_student2_def);
                    map.put("itemText", texts[1]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getTime().getStatus()) >= 10 && Integer.valueOf(achievementCupBean.getResult().getTime().getStatus()) < 20) {//lv3
                    map.put("itemImage", R.mipmap.user_icon_medal_model_student3_def);
                    map.put("itemText", texts[2]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getTime().getStatus()) >= 20 && Integer.valueOf(achievementCupBean.getResult().getTime().getStatus()) < 35) {//lv4
                    map.put("itemImage", R.mipmap.user_icon_medal_model_student4_def);
                    map.put("itemText", texts[3]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getTime().getStatus()) >= 35) {//max
                    map.put("itemImage", R.mipmap.user_icon_medal_model_student5_def);
                    map.put("itemText", texts[6]);
                }
            }
            // Added even when empty, so the first grid always gets exactly two cells that line up
            // with gridViewOneBg.
            gridViewOneItems.add(map);
        }
        //item的flag有12个
        int flagTwo = 12;
        // Twelve cells in the order of backGround: course, story, sentence, two remember medals,
        // two mysterious medals, information, and then four sign medals.
        for (int i = 0; i < flagTwo; i++) {
            HashMap<String, Object> map = new HashMap<>();
            if (i == 0) {
                // Course levels: 0..3 lv1, 4..7 lv2, 8..15 lv3, 16..21 lv4, and 22 or more max,
                // with no lv5 step. For example, status 10 falls in 8..15 and shows lv3.
                if (Integer.valueOf(achievementCupBean.getResult().getCourse().getStatus()) >= 0 && Integer.valueOf(achievementCupBean.getResult().getCourse().getStatus()) < 4) {//lv1
                    map.put("itemImage", R.mipmap.user_icon_medal_super_student_def);
                    map.put("itemText", texts[0]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getCourse().getStatus()) >= 4 && Integer.valueOf(achievementCupBean.getResult().getCourse().getStatus()) < 8) {//lv2
                    map.put("itemImage", R.mipmap.user_icon_medal_super_student2_def);
                    map.put("itemText", texts[1]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getCourse().getStatus()) >= 8 && Integer.valueOf(achievementCupBean.getResult().getCourse().getStatus()) < 16) {//lv3
                    map.put("itemImage", R.mipmap.user_icon_medal_super_student3_def);
                    map.put("itemText", texts[2]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getCourse().getStatus()) >= 16 && Integer.valueOf(achievementCupBean.getResult().getCourse().getStatus()) < 22) {//lv4
                    map.put("itemImage", R.mipmap.user_icon_medal_super_student4_def);
                    map.put("itemText", texts[3]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getCourse().getStatus()) >= 22) {//max
                    map.put("itemImage", R.mipmap.user_icon_medal_super_student5_def);
                    map.put("itemText", texts[6]);
                }
            } else if (i == 1) {
                // Story has all five steps plus max: 0..2, 3..5, 6..11, 12..17, 18..21 for lv5,
                // and 22 or more for max. For example, status 20 shows story_tellers4 with lv5.
                if (Integer.valueOf(achievementCupBean.getResult().getStory().getStatus()) >= 0 && Integer.valueOf(achievementCupBean.getResult().getStory().getStatus()) < 3) {//lv1
                    map.put("itemImage", R.mipmap.user_icon_medal_story_tellers_def);
                    map.put("itemText", texts[0]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getStory().getStatus()) >= 3 && Integer.valueOf(achievementCupBean.getResult().getStory().getStatus()) < 6) {//lv2
                    map.put("itemImage", R.mipmap.user_icon_medal_story_tellers1_def);
                    map.put("itemText", texts[1]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getStory().getStatus()) >= 6 && Integer.valueOf(achievementCupBean.getResult().getStory().getStatus()) < 12) {//lv3
                    map.put("itemImage", R.mipmap.user_icon_medal_story_tellers2_def);
                    map.put("itemText", texts[2]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getStory().getStatus()) >= 12 && Integer.valueOf(achievementCupBean.getResult().getStory().getStatus()) < 18) {//lv4
                    map.put("itemImage", R.mipmap.user_icon_medal_story_tellers3_def);
                    map.put("itemText", texts[3]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getStory().getStatus()) >= 18 && Integer.valueOf(achievementCupBean.getResult().getStory().getStatus()) < 22) {//lv5
                    map.put("itemImage", R.mipmap.user_icon_medal_story_tellers4_def);
                    map.put("itemText", texts[4]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getStory().getStatus()) >= 22) {//max
                    map.put("itemImage", R.mipmap.user_icon_medal_story_tellers5_def);
                    map.put("itemText", texts[6]);
                }
            } else if (i == 2) {
                // Sentence levels: 0..59, 60..119, 120..239, 240..329, and then 330 or more for
                // max, with no lv5 step. Status 240 is lv4 because each lower bound is inclusive.
                if (Integer.valueOf(achievementCupBean.getResult().getSentence().getStatus()) >= 0 && Integer.valueOf(achievementCupBean.getResult().getSentence().getStatus()) < 60) {//lv1
                    map.put("itemImage", R.mipmap.user_icon_medal_sharp_eyes_def);
                    map.put("itemText", texts[0]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSentence().getStatus()) >= 60 && Integer.valueOf(achievementCupBean.getResult().getSentence().getStatus()) < 120) {//lv2
                    map.put("itemImage", R.mipmap.user_icon_medal_sharp_eyes2_def);
                    map.put("itemText", texts[1]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSentence().getStatus()) >= 120 && Integer.valueOf(achievementCupBean.getResult().getSentence().getStatus()) < 240) {//lv3
                    map.put("itemImage", R.mipmap.user_icon_medal_sharp_eyes3_def);
                    map.put("itemText", texts[2]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSentence().getStatus()) >= 240 && Integer.valueOf(achievementCupBean.getResult().getSentence().getStatus()) < 330) {//lv4
                    map.put("itemImage", R.mipmap.user_icon_medal_sharp_eyes4_def);
                    map.put("itemText", texts[3]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSentence().getStatus()) >= 330) {//max
                    map.put("itemImage", R.mipmap.user_icon_medal_sharp_eyes5_def);
                    map.put("itemText", texts[6]);
                }
            } else if (i == 3) {
                // Items 3 and 4 both read the remember entry, and items 5 and 6 both read
                // mysterious. The description check comes first, then the literal "0", and only
                // then is the status parsed. A status up to the cutoff gives the max icon. For
                // example, remember status 25 gives item 3 max (cutoff 35) but item 4 lv1 (cutoff
                // 20).
                if (achievementCupBean.getResult().getRemember().getDescription().equals("未学习")) {//lv1
                    map.put("itemImage", R.mipmap.user_icon_medal_g_star_def);
                    map.put("itemText", texts[0]);
                } else if (achievementCupBean.getResult().getRemember().getStatus().equals("0")) {
                    map.put("itemImage", R.mipmap.user_icon_medal_g_star_def);
                    map.put("itemText", texts[0]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getRemember().getStatus())>35) {//lv1
                    map.put("itemImage", R.mipmap.user_icon_medal_g_star_def);
                    map.put("itemText", texts[0]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getRemember().getStatus()) <= 35) {//max
                    map.put("itemImage", R.mipmap.user_icon_medal_g_star5_def);
                    map.put("itemText", texts[6]);
                }
            } else if (i == 4) {
                // Same steps as item 3 on the remember entry, with a cutoff of 20. A negative
                // status is also at most 20 and so shows max.
                if (achievementCupBean.getResult().getRemember().getDescription().equals("未学习")) {//lv1
                    map.put("itemImage", R.mipmap.user_icon_medal_memory_genius_def);
                    map.put("itemText", texts[0]);
                } else if (achievementCupBean.getResult().getRemember().getStatus().equals("0")) {
                    map.put("itemImage", R.mipmap.user_icon_medal_memory_genius_def);
                    map.put("itemText", texts[0]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getRemember().getStatus())>20) {//lv1
                    map.put("itemImage", R.mipmap.user_icon_medal_memory_genius_def);
                    map.put("itemText", texts[0]);
                }  else if (Integer.valueOf(achievementCupBean.getResult().getRemember().getStatus()) <= 20) {//max
                    map.put("itemImage", R.mipmap.user_icon_medal_memory_genius5_def);
                    map.put("itemText", texts[6]);
                }
            } else if (i == 5) {
                // Cutoff of 20 on the mysterious entry. For example, status 25 gives lv1 here but
                // max in item 6, whose cutoff is 30.
                if (achievementCupBean.getResult().getMysterious().getDescription().equals("未学习")) {//lv1
                    map.put("itemImage", R.mipmap.user_icon_medal_catch_star_def);
                    map.put("itemText", texts[0]);
                } else if (achievementCupBean.getResult().getMysterious().getStatus().equals("0")) {
                    map.put("itemImage", R.mipmap.user_icon_medal_catch_star_def);
                    map.put("itemText", texts[0]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getMysterious().getStatus())>20) {//lv1
                    map.put("itemImage", R.mipmap.user_icon_medal_catch_star_def);
                    map.put("itemText", texts[0]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getMysterious().getStatus()) <= 20) {//max
                    map.put("itemImage", R.mipmap.user_icon_medal_catch_star5_def);
                    map.put("itemText", texts[6]);
                }
            } else if (i == 6) {
                // Same mysterious entry with a cutoff of 30. Status 30 itself still gives max
                // because the test is <=.
                if (achievementCupBean.getResult().getMysterious().getDescription().equals("未学习")) {//lv1
                    map.put("itemImage", R.mipmap.user_icon_medal_catch_star_pro_def);
                    map.put("itemText", texts[0]);
                } else if (achievementCupBean.getResult().getMysterious().getStatus().equals("0")) {
                    map.put("itemImage", R.mipmap.user_icon_medal_catch_star_pro_def);
                    map.put("itemText", texts[0]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getMysterious().getStatus())>30) {//lv1
                    map.put("itemImage", R.mipmap.user_icon_medal_catch_star_pro_def);
                    map.put("itemText", texts[0]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getMysterious().getStatus()) <= 30) {//max
                    map.put("itemImage", R.mipmap.user_icon_medal_catch_star_pro5_def);
                    map.put("itemText", texts[6]);
                }
            } else if (i == 7) {
                // Decided by the description text alone; the status is not read. Any description
                // other than these two leaves the map empty.
                if (achievementCupBean.getResult().getInformation().getDescription().equals("小于100%")) {//lv1
                    map.put("itemImage", R.mipmap.user_icon_medal_perfect_def);
                    map.put("itemText", texts[0]);
                } else if (achievementCupBean.getResult().getInformation().getDescription().equals("100%")) {
                    map.put("itemImage", R.mipmap.user_icon_medal_perfect5_def);
                    map.put("itemText", texts[6]);
                }
            } else if (i == 8) {
                // First sign medal: 0..6 starts at lv2 (texts[1]), then 7..12 lv3, 13..18 lv4,
                // 19..24 lv5, 25..29 lv6, and 30 or more max. For example, status 20 gives
                // dragonfly_water3 with lv5.
                if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) >= 0 && Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) <= 6) {//lv2
                    map.put("itemImage", R.mipmap.user_icon_medal_dragonfly_water_def);
                    map.put("itemText", texts[1]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) > 6 && Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) <= 12) {//lv3
                    map.put("itemImage", R.mipmap.user_icon_medal_dragonfly_water1_def);
                    map.put("itemText", texts[2]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) > 12 && Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) <= 18) {//lv4
                    map.put("itemImage", R.mipmap.user_icon_medal_dragonfly_water2_def);
                    map.put("itemText", texts[3]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) > 18 && Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) <= 24) {//lv5
                    map.put("itemImage", R.mipmap.user_icon_medal_dragonfly_water3_def);
                    map.put("itemText", texts[4]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) > 24 && Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) < 30) {//lv6
                    map.put("itemImage", R.mipmap.user_icon_medal_dragonfly_water4_def);
                    map.put("itemText", texts[5]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) >= 30) {//max
                    map.put("itemImage", R.mipmap.user_icon_medal_dragonfly_water5_def);
                    map.put("itemText", texts[6]);
                }else {//其余状态显示默认图标
                    // Reached only when the sign status is negative, because the earlier ranges
                    // cover every value from 0 upward.
                    map.put("itemImage", R.mipmap.user_icon_medal_dragonfly_water_def);
                    map.put("itemText", texts[1]);
                }
            } else if (i == 9) {
                // Second sign medal, starting above item 8's max threshold: 31..36 lv1, 37..42
                // lv2, 43..48 lv3, 49..54 lv4, 55..59 lv5, and 60 or more max. For example, status
                // 45 shows perserve2 with lv3 while item 8 already shows max.
                if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) > 30 && Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) <= 36) {//lv1
                    map.put("itemImage", R.mipmap.user_icon_medal_perserve_def);
                    map.put("itemText", texts[0]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) > 36 && Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) <= 42) {//lv2
                    map.put("itemImage", R.mipmap.user_icon_medal_perserve1_def);
                    map.put("itemText", texts[1]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) > 42 && Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) <= 48) {//lv3
                    map.put("itemImage", R.mipmap.user_icon_medal_perserve2_def);
                    map.put("itemText", texts[2]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) > 48 && Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) <= 54) {//lv4
                    map.put("itemImage", R.mipmap.user_icon_medal_perserve3_def);
                    map.put("itemText", texts[3]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) > 54 && Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) < 60) {//lv5
                    map.put("itemImage", R.mipmap.user_icon_medal_perserve4_def);
                    map.put("itemText", texts[4]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) >= 60) {//max
                    map.put("itemImage", R.mipmap.user_icon_medal_perserve5_def);
                    map.put("itemText", texts[6]);
                } else {
                    // Every sign value of 30 or less lands here and shows lv1, including 30
                    // itself, where item 8 already shows max.
                    map.put("itemImage", R.mipmap.user_icon_medal_perserve_def);
                    map.put("itemText", texts[0]);
                }
            } else if (i == 10) {
                // Third sign medal, in steps twelve wide: 61..72, 73..84, 85..96, 97..108,
                // 109..119, and then 120 or more for max. Values of 60 or less take the else
                // branch at lv1.
                if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) > 60 && Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) <= 72) {//lv1
                    map.put("itemImage", R.mipmap.user_icon_medal_perserverance_def);
                    map.put("itemText", texts[0]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) > 72 && Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) <= 84) {//lv2
                    map.put("itemImage", R.mipmap.user_icon_medal_perserverance1_def);
                    map.put("itemText", texts[1]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) > 84 && Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) <= 96) {//lv3
                    map.put("itemImage", R.mipmap.user_icon_medal_perserverance2_def);
                    map.put("itemText", texts[2]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) > 96 && Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) <= 108) {//lv4
                    map.put("itemImage", R.mipmap.user_icon_medal_perserverance3_def);
                    map.put("itemText", texts[3]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) > 108 && Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) < 120) {//lv5
                    map.put("itemImage", R.mipmap.user_icon_medal_perserverance4_def);
                    map.put("itemText", texts[4]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) >= 120) {//max
                    map.put("itemImage", R.mipmap.user_icon_medal_perserverance5_def);
                    map.put("itemText", texts[6]);
                }else {
                    map.put("itemImage", R.mipmap.user_icon_medal_perserverance_def);
                    map.put("itemText", texts[0]);
                }
            } else if (i == 11) {
                // Fourth sign medal, in steps of 24: 121..144 for lv1 through 217..239 for lv5,
                // and 240 or more for max. For example, status 150 gives water_drop1 with lv2,
                // while items 8, 9 and 10 all show max.
                if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) > 120 && Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) <= 144) {//lv1
                    map.put("itemImage", R.mipmap.user_icon_medal_water_drop_def);
                    map.put("itemText", texts[0]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) > 144 && Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) <= 168) {//lv2
                    map.put("itemImage", R.mipmap.user_icon_medal_water_drop1_def);
                    map.put("itemText", texts[1]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) > 168 && Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) <= 192) {//lv3
                    map.put("itemImage", R.mipmap.user_icon_medal_water_drop2_def);
                    map.put("itemText", texts[2]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) > 192 && Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) <= 216) {//lv4
                    map.put("itemImage", R.mipmap.user_icon_medal_water_drop3_def);
                    map.put("itemText", texts[3]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) > 216 && Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) < 240) {//lv5
                    map.put("itemImage", R.mipmap.user_icon_medal_water_drop4_def);
                    map.put("itemText", texts[4]);
                } else if (Integer.valueOf(achievementCupBean.getResult().getSign().getStatus()) >= 240) {//max
                    map.put("itemImage", R.mipmap.user_icon_medal_water_drop5_def);
                    map.put("itemText", texts[6]);
                }else {
                    // Values of 120 or less, negatives included, show the default icon at lv1.
                    map.put("itemImage", R.mipmap.user_icon_medal_water_drop_def);
                    map.put("itemText", texts[0]);
                }
            }
            // Every iteration adds one map, so mGridView always has twelve cells even when a
            // branch set nothing.
            gridViewItems.add(map);
        }
        //请求数据成功，渲染数据
        showOn(gridViewOneItems, gridViewOne);//前两个成就项
        showOn(gridViewItems, mGridView);//其他成就项
    }

    /**
     * Takes a list that is already built and leaves the item fields untouched, unlike
     * showGridView. The binding and spacing match showGridView, so the loaded grids look like the
     * default ones.
     */
    private void showOn(ArrayList<HashMap<String, Object>> gridItems, GridView gridView) {
        SimpleAdapter simpleAdapter = new SimpleAdapter(mActivity, gridItems, R.layout.achievemedal_gridview_item,
                new String[]{"itemImage", "itemText"},
                new int[]{R.id.achieveMedal_img, R.id.achieveMedal_text});
        //添加item布局到gridView上去
        gridView.setAdapter(simpleAdapter);
        gridView.setVerticalSpacing(25);
        gridView.setHorizontalSpacing(16);//设置GridView之间的水平距离
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 取消点击时的背景
    }

    /**
     * 统一gridView的手势处理
     */
    private void setGestureListener(View view) {
        // Each call installs a new anonymous listener, but all of them write to the same two
        // fields, so only one swipe can be tracked at a time.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_CANCEL and other actions go unhandled. The stored coordinates then stay
                // as they are until the next ACTION_DOWN resets them.
                switch ((event.getAction())) {
                    case MotionEvent.ACTION_DOWN:
                        // Setting both values to the down point makes a plain tap compare as 0 on
                        // ACTION_UP, which matches neither branch.
                        mPosY = event.getY();
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only move events update the current Y; the up event's own Y is never
                        // read, so the last move position decides the direction.
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A positive difference means the finger moved down the screen. Moves of
                        // 25 pixels or less in either direction are ignored. For example, a down
                        // at Y=400 with a last move at 350 gives -50, an upward swipe that opens
                        // the achievement screen, while a last move at 390 gives -10 and does
                        // nothing.
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向下滑动，不处理
                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向上滑动
                            showPopwindow();
                        }
                        break;
                }
                // Returning true consumes every event, ACTION_DOWN included, so the grids' own
                // scrolling, clicks and item selection never receive the touch.
                return true;
            }
        });
    }

    /**
     * 启动我的成就界面
     */
    private void showPopwindow() {
        // Launched from the hosting activity's context on every detected upward swipe, with no
        // flags set on the intent.
        Intent intent = new Intent(mActivity, MyAchievementActivity.class);
        startActivity(intent);
    }
}
