/*
 * Hosts the app's five bottom tabs and keeps one content area showing the fragment of the selected
 * tab. On creation it starts push, re-logs in silently when an account and session are stored,
 * picks the first tab from intent extras, asks for permissions, uploads the push id once, and
 * polls game_judge every minute while a session exists. Tab clicks go through onClickEdit, which
 * resets all tab views with clearSelected and then swaps fragments through replaceFragment.
 * replaceFragment relies on the fragment field always naming the fragment currently shown. Network
 * replies arrive as Messages on per-request Handlers and are parsed with Gson.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.NoticeCommonDialog;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.bean.LoginData;
import com.melvalin.astonenglish.ui.bean.LoginErrorData;
import com.melvalin.astonenglish.ui.bean.PersonalInfoBean;
import com.melvalin.astonenglish.ui.bean.UpLoadDeviceBean;
import com.melvalin.astonenglish.ui.fragment.BabyClassroomFragment;
import com.melvalin.astonenglish.ui.fragment.BaseFragment;
import com.melvalin.astonenglish.ui.fragment.CommunityFragment;
import com.melvalin.astonenglish.ui.fragment.GameFairylandFragment;
import com.melvalin.astonenglish.ui.fragment.HomeFragment;
import com.melvalin.astonenglish.ui.fragment.MineFragment;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends MPermissionsActivity{
    @BindView(R.id.main_home_icon)
    ImageView mainHomeIcon;
    @BindView(R.id.main_home)
    TextView mainHome;
    @BindView(R.id.main_community_icon)
    ImageView mainCommunityIcon;
    @BindView(R.id.main_community)
    TextView mainCommunity;
    @BindView(R.id.main_classroom_icon)
    ImageView mainClassroomIcon;
    @BindView(R.id.main_classroom)
    TextView mainClassroom;
    @BindView(R.id.main_fairyland_icon)
    ImageView mainFairylandIcon;
    @BindView(R.id.main_gamefairyland_text)
    TextView mainGameFairylandText;
    @BindView(R.id.main_mine_icon)
    ImageView mainMineIcon;
    @BindView(R.id.main_mine)
    TextView mainMine;

    @BindView(R.id.home_home)
    LinearLayout homeHome;
    @BindView(R.id.home_community)
    LinearLayout homeCommunity;
    @BindView(R.id.classroom_layout)
    LinearLayout classRoomLayout;
    @BindView(R.id.home_gamefairyland)
    LinearLayout homeGameFairyland;
    @BindView(R.id.home_mine)
    LinearLayout homeMine;

    /**
     * Kept so onDestroy can release the view bindings made in onCreate.
     */
    protected Unbinder mUnBinder;
    /**
     * Fragment currently shown in R.id.content; replaceFragment hides it before showing another,
     * so loading() must set it through defaultFragment before any tab click.
     */
    private Fragment fragment;
    private HomeFragment homeFragment;
    private CommunityFragment communityFragment;
    private MineFragment mineFragment;
    private BabyClassroomFragment babyClassroomFragment;
    private GameFairylandFragment gameFairylandFragment;
    /**
     * Push registration id, read once in onCreate and sent by both loginReq and requestData, so
     * both send the same value.
     */
    private String RegId;
    private NoticeCommonDialog mDialog;
    /**
     * True for two seconds after a first back press; a second press inside that window exits.
     */
    private boolean isBackPressed;
    /**
     * Runs the repeating game_judge poll; onDestroy clears it so the runnable stops re-posting
     * itself.
     */
    private Handler mHandler;
    /**
     * The "sessionId" store: session, account, password, userId and the hadLogin and canToMine
     * flags that gate the Mine tab.
     */
    private SharedPreferences sp;
    /**
     * The "okLocation" store, read only for the address sent with the login request.
     */
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binds the tab views; loading() and clearSelected() dereference them, so binding has to
        // come before those calls.
        mUnBinder = ButterKnife.bind(this);

        JPushInterface.init(getApplicationContext());
        RegId = JPushInterface.getRegistrationID(getApplicationContext());
        Log.e("okDeviceCode",RegId);

        sp = getApplicationContext().getSharedPreferences("sessionId",MODE_PRIVATE);
        sharedPreferences = getApplicationContext().getSharedPreferences("okLocation",MODE_PRIVATE);
        // Silent re-login only when both a session and an account are stored; with either one
        // empty the user stays logged out until logging in from the Mine tab.
        if (!TextUtils.isEmpty(sp.getString("session","")) & !TextUtils.isEmpty(sp.getString("account",""))){
            loginReq();
        }
        // Shows the first tab before any click can arrive, which also sets the fragment field that
        // replaceFragment needs.
        loading();
        requestPermission(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                1);
        // The device code is sent on every launch until requestData gets a success reply and
        // stores its marker here; a failed or offline attempt leaves the marker unset, so the next
        // launch retries.
        if (!getApplicationContext().getSharedPreferences("isFirst",MODE_PRIVATE).getString("UpLoad","").equals("已上传")) {
            requestData(RegId);
        }
        // Push counts as enabled when the user never stored a "pushSwitch" choice.
        if (getApplicationContext().getSharedPreferences("pushSwitch", MODE_PRIVATE).getBoolean("pushOpen", true)) {
            JPushInterface.resumePush(this);
            Log.e("okJPushResume", "JPushResume");
        } else {
            JPushInterface.stopPush(getApplicationContext());
            Log.e("okJPushStop", "JPushStop");
        }
        mHandler = new Handler();
        // Polling starts only if a session was already stored at launch.
        if (!TextUtils.isEmpty(sp.getString("session",""))){
            // The first check runs as soon as the main thread is free, then the runnable re-posts
            // itself every 60 000 ms (1000*60) until onDestroy removes it.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    doReq();
                    mHandler.postDelayed(this,1000*60);
                }
            });
        }
    }

    /**
     * Handles all five tab clicks: resets every tab's selected state, marks the tapped tab's text,
     * icon and layout, then shows its fragment. Home and Community get a new fragment on each tap,
     * Classroom and Game Fairyland reuse their first instance, and Mine reuses its instance only
     * while DataManager reports it loaded.
     */
    @OnClick({R.id.home_home, R.id.home_community, R.id.classroom_layout, R.id.home_gamefairyland, R.id.home_mine})
    public void onClickEdit(View view) {
        switch (view.getId()) {
            case R.id.home_home://首页
                clearSelected();
                mainHome.setSelected(true);
                mainHomeIcon.setSelected(true);
                homeHome.setSelected(true);
                homeFragment = new HomeFragment();
                replaceFragment(homeFragment);
                fragment = homeFragment;
                break;

            case R.id.home_community://社区
                clearSelected();
                mainCommunity.setSelected(true);
                mainCommunityIcon.setSelected(true);
                homeCommunity.setSelected(true);
                communityFragment = new CommunityFragment();
                replaceFragment(communityFragment);
                fragment = communityFragment;
                break;

            case R.id.home_mine://个人
                // Mine opens only after a login was recorded in "sessionId"; otherwise the tab
                // selection stays as it was and LoginActivity is started instead.
                if (sp.getBoolean("hadLogin",false) || sp.getBoolean("canToMine",false)){
                    DataManager.getInstance().setMineLoad(true);
                    clearSelected();
                    mainMine.setSelected(true);
                    mainMineIcon.setSelected(true);
                    homeMine.setSelected(true);
                    // A new MineFragment is built when none exists or DataManager says loading has
                    // not finished, so a tap before a recorded load gets a fresh instance.
                    if (mineFragment == null || !DataManager.getInstance().isHadLoaded()) {
                        mineFragment = new MineFragment();
                    }
                    replaceFragment(mineFragment);
                    fragment = mineFragment;
                }else {
                    startActivity(new Intent(MainActivity.this,LoginActivity.class));
                }
                break;

            case R.id.classroom_layout://教室
                DataManager.getInstance().setClassLoad(true);
                clearSelected();
                mainClassroom.setSelected(true);
                mainClassroomIcon.setSelected(true);
                classRoomLayout.setSelected(true);
                if (babyClassroomFragment == null){
                    babyClassroomFragment = new BabyClassroomFragment();
                }
                replaceFragment(babyClassroomFragment);
                fragment = babyClassroomFragment;
                break;

            case R.id.home_gamefairyland://游戏乐园
                clearSelected();
                mainGameFairylandText.setSelected(true);
                mainFairylandIcon.setSelected(true);
                homeGameFairyland.setSelected(true);
                if (gameFairylandFragment == null) {
                    gameFairylandFragment = new GameFairylandFragment();
                }
                replaceFragment(gameFairylandFragment);
                fragment = gameFairylandFragment;
                break;
        }
    }

    /**
     * Logs in again with the stored account and password, sending the push id, code_type 1 and the
     * stored location. On the expected success info string it stores the new session and userId
     * and sets the flags that open the Mine tab. A non-success message shows a timeout toast.
     */
    @SuppressLint("HandlerLeak")
    private void loginReq(){
        Map<String,String> map = new HashMap<>();
        map.put("username",sp.getString("account",""));
        map.put("password",sp.getString("password",""));
        map.put("access_token", CreatePDK.getPDK("00000000"));
        map.put("code",RegId);//极光码
        map.put("code_type","1");
        map.put("address",sharedPreferences.getString("location",""));
        // The no-argument Handler is created on the main thread, so handleMessage runs there and
        // may show toasts and dialogs.
        OkHttpUtils.post(Const.URL + "Personal/user_login", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what){
                    Gson gson = new Gson();
                    // Any exception here, including a body that does not fit LoginData, falls to
                    // the catch, which re-parses the same body as LoginErrorData.
                    try {
                        LoginData data = gson.fromJson(msg.obj.toString(),LoginData.class);
                        if (data != null){
                            if (data.getInfo().equals("成功")){
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("sessionId",MODE_PRIVATE).edit();
                                editor.putString("session",data.getResult().getSessionid());
                                editor.putString("userId",data.getResult().getUser_id());
                                editor.putBoolean("canToMine",true);
                                editor.putBoolean("hadLogin",true);
                                editor.putString("whichLogin","账号登录");
                                // apply() updates the in-memory preferences at once and writes to
                                // disk in the background, so the next Mine-tab check sees the new
                                // flags immediately.
                                editor.apply();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        try {
                            LoginErrorData errorData = gson.fromJson(msg.obj.toString(),LoginErrorData.class);
                            if (errorData != null){
                                // Only this exact result text shows the logged-in-elsewhere
                                // dialog; other error replies are ignored.
                                if (errorData.getResult().equals("This account has been login.")) {
                                    showDialog();
                                }
                            }
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }
                }else {
                    ToastUtil.showToast(getApplicationContext(),"登录超时,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * Posts the stored session with a token built from the stored userId to Course/game_judge. A
     * non-success message shows a timeout toast, and because onCreate's poll calls this every
     * minute, that toast repeats while the network is down.
     */
    @SuppressLint("HandlerLeak")
    private void doReq(){
        Map<String,String> map = new HashMap<>();
        map.put("access_token",CreatePDK.getPDK(sp.getString("userId","")));
        map.put("sessionId",sp.getString("session",""));
        OkHttpUtils.post(Const.URL + "Course/game_judge", map, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Const.REQUEST_SERVER_SUCCESS){
                    Gson gson = new Gson();
                    try {
                        PersonalInfoBean data = gson.fromJson(msg.obj.toString(),PersonalInfoBean.class);
                        if (data != null){
                            if (data.getResult().equals("success")){

                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    ToastUtil.showToast(getApplicationContext(),"请求超时,请检查当前网络状态");
                }
            }
        });
    }

    /**
     * Builds a new notice dialog each time and keeps it in mDialog so its own confirm listener can
     * dismiss it.
     */
    private void showDialog(){
        mDialog = new NoticeCommonDialog(MainActivity.this, "当前账号已在其他设备登录", R.style.Dialog, new NoticeCommonDialog.DetermineListener() {
            @Override
            public void SetOnClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Registers the push id as this device's code with type 1. Only a "success" result writes the
     * upload marker checked in onCreate and the "whetherOpen" hadOpen flag; a parse failure is
     * only logged and a non-success message shows a no-connection toast, so either case leaves the
     * upload to the next launch.
     */
    @SuppressLint("HandlerLeak")
    private void requestData(String devcode){
        Map<String,String> params = new HashMap<>();
        params.put("code",devcode);//极光码
        params.put("access_token",CreatePDK.getPDK("00000000"));
        params.put("type","1");
        OkHttpUtils.post(Const.URL + "Confirmation/device_code", params, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (Const.REQUEST_SERVER_SUCCESS == msg.what){
                    Gson gson = new Gson();
                    try {
                        UpLoadDeviceBean data = gson.fromJson(msg.obj.toString(),UpLoadDeviceBean.class);
                        if (data != null){
                            if (data.getResult().equals("success")){
                                Log.e("okDeviceCode","上传设备码成功");
                                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("isFirst", MODE_PRIVATE).edit();
                                editor.putString("UpLoad", "已上传");
                                editor.apply();
                                SharedPreferences.Editor editor1 = getApplicationContext().getSharedPreferences("whetherOpen", MODE_PRIVATE).edit();
                                editor1.putBoolean("hadOpen", true);
                                editor1.apply();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.e("okDeviceCode","上传设备码失败");
                    }
                }else {
                    ToastUtil.showToast(getApplicationContext(),"当前无网络连接");
                }
            }
        });
    }

    /**
     * Clears the selected state of all fifteen tab views (text, icon and layout for each of five
     * tabs) so the caller can then mark exactly one tab.
     */
    private void clearSelected() {
        mainHome.setSelected(false);
        mainHomeIcon.setSelected(false);
        mainCommunity.setSelected(false);
        mainCommunityIcon.setSelected(false);
        mainClassroom.setSelected(false);
        mainClassroomIcon.setSelected(false);
        mainGameFairylandText.setSelected(false);
        mainFairylandIcon.setSelected(false);
        mainMine.setSelected(false);
        mainMineIcon.setSelected(false);

        homeHome.setSelected(false);
        homeCommunity.setSelected(false);
        classRoomLayout.setSelected(false);
        homeGameFairyland.setSelected(false);
        homeMine.setSelected(false);
    }

    /**
     * Adds the first fragment directly rather than through replaceFragment, since nothing is shown
     * yet to hide, and records it as current.
     */
    private void defaultFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.content,fragment).commit();
        this.fragment = fragment;
    }

    /**
     * Hides the current fragment and shows the target, adding it to R.id.content only the first
     * time, so reused fragments keep their views and state. Tapping the tab already shown does
     * nothing. Example: on Classroom, tapping Games adds GameFairylandFragment; tapping Classroom
     * again only hides it and shows the existing classroom fragment.
     */
    public void replaceFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (this.fragment != fragment) {
            if (!fragment.isAdded()) {
                transaction.hide(this.fragment).add(R.id.content,fragment).commit();
            } else {
                transaction.hide(this.fragment).show(fragment).commit();
            }
            // Updated after the commit so the next call hides this fragment.
            this.fragment = fragment;
        }
    }
    //Android点击两次退出应用的实现
    @Override
    public void onBackPressed() {
        // A second press while armed broadcasts "exitApp" with closeAll 1 to any registered
        // receivers, then finishes through the default back handling.
        if (isBackPressed) {
            Intent intentExit = new Intent("exitApp");
            intentExit.putExtra("closeAll", 1);
            sendBroadcast(intentExit);
            super.onBackPressed();
            return;
        }
        // The first press only arms the flag and shows a hint; the 2000 ms runnable disarms it, so
        // presses more than two seconds apart never exit.
        this.isBackPressed = true;
        ToastUtil.showToast(this, R.string.back_pressed_tip);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isBackPressed = false;
            }
        }, 2000);
    }

    /**
     * Chooses the first tab from the launching intent: thirdLogin or loginToMain opens Mine,
     * otherwise ToSecondPage opens Community, otherwise Home. Mine wins when both kinds of extra
     * are set.
     */
    private void loading(){
        boolean isThirdParty = getIntent().getBooleanExtra("thirdLogin",false);
        boolean byOther = getIntent().getBooleanExtra("loginToMain",false);
        boolean toSecondPage = getIntent().getBooleanExtra("ToSecondPage",false);
        if (isThirdParty || byOther){
            clearSelected();
            homeMine.setSelected(true);
            mainMine.setSelected(true);
            mainMineIcon.setSelected(true);
            mineFragment = new MineFragment();
            defaultFragment(mineFragment);
        }else if (toSecondPage){
            clearSelected();
            mainCommunity.setSelected(true);
            mainCommunityIcon.setSelected(true);
            homeCommunity.setSelected(true);
            communityFragment = new CommunityFragment();
            defaultFragment(communityFragment);
        } else {
            clearSelected();
            mainHome.setSelected(true);
            mainHomeIcon.setSelected(true);
            homeHome.setSelected(true);
            homeFragment = new HomeFragment();
            defaultFragment(homeFragment);
        }

    }

    @Override
    protected void onDestroy() {
        // Removing all pending callbacks stops the minute poll, which would otherwise keep
        // re-posting after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        mUnBinder.unbind();
        super.onDestroy();
    }
}
