/*
 * Builds the user's profile page: it loads the profile from the server and fills the coin and
 * badge counts, the name, the avatar and the internal-student logo, and it shows four tabs that
 * each move a paged view of child fragments. initView sets up sp, sends requestData, wires the
 * click handlers, builds the tab host and pager, and registers one receiver under five actions;
 * onDestroy unregisters it. The avatar is downloaded on a worker thread and handed back through
 * mHandler. The broadcasts either reload the profile, re-read the counts from DataManager, or show
 * or hide the notice marker.
 */
package com.melvalin.astonenglish.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.cnst.Const;
import com.melvalin.astonenglish.custom.CustomViewPager;
import com.melvalin.astonenglish.manager.DataManager;
import com.melvalin.astonenglish.ui.acitivty.LoginActivity;
import com.melvalin.astonenglish.ui.acitivty.MessageActivity;
import com.melvalin.astonenglish.ui.acitivty.PersonalInfoActivity;
import com.melvalin.astonenglish.ui.acitivty.RechargeCenterActivity;
import com.melvalin.astonenglish.ui.acitivty.SetActivity;
import com.melvalin.astonenglish.ui.acitivty.SignActivity;
import com.melvalin.astonenglish.ui.acitivty.VoucherCenterActivity;
import com.melvalin.astonenglish.ui.adapter.MineFragmentAdapter;
import com.melvalin.astonenglish.ui.bean.UsersMessageBean;
import com.melvalin.astonenglish.utils.CreatePDK;
import com.melvalin.astonenglish.utils.GetNetPictureUtils;
import com.melvalin.astonenglish.utils.JPushUtils;
import com.melvalin.astonenglish.utils.OkHttpUtils;
import com.melvalin.astonenglish.utils.SpUtils;
import com.melvalin.astonenglish.utils.ToLoginUtil;
import com.melvalin.astonenglish.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.message_button)
    ImageView messageButton;

    @BindView(R.id.notice_tv)
    TextView noticeTv;

    @BindView(R.id.set_icon)
    ImageView setIcon;

    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;

    @BindView(R.id.sign_layout)
    RelativeLayout signLayout;

    @BindView(R.id.emblem_layout)
    RelativeLayout emblemLayout;

    @BindView(R.id.cawCoin_layout)
    RelativeLayout cawCoinLayout;

    @BindView(R.id.user_name)
    TextView userName;

    @BindView(R.id.user_photo)
    ImageView userPhoto;

    @BindView(R.id.user_icon_brand_logo)
    ImageView brandLogo;

    @BindView(R.id.cawCoin_number)
    TextView cawCoinNumber;

    @BindView(R.id.emblem_number)
    TextView emblemNumber;

    /**
     * Title resources by tab index; this order must match fragmentArray and the order of
     * mFragments, because tab i moves the pager to position i.
     */
    int[] titleArray = {R.string.studyReport, R.string.myCollection, R.string.myClass,
            R.string.myAchievement};

    private FragmentTabHost mTabHost;                       //分栏器
    private ArrayList<Fragment> mFragments;                 //Fragment页面
    private MineFragmentAdapter mAdapter;                   //Fragment的适配器

    /**
     * Fragment classes the tab host creates for its own tab content; the pager in initView holds
     * separate instances in the same order.
     */
    private Class[] fragmentArray = new Class[] { StudyReportFragment.class, MyCollectionFragment
            .class, MyCourseFragment.class,
            MyAchievementFragment.class };

    private UsersMessageBean usersMessageBean;
    /**
     * Avatar URL chosen by the last successful profile load; it keeps its old value when a later
     * response has all three picture fields empty.
     */
    private String picturePath = null;
    /**
     * Opened in initView from the "sessionId" preferences file; it supplies the userId and session
     * sent by requestData.
     */
    private SharedPreferences sp;

    //创建接收极光推送信息的广播接收者
    public static final String MESSAGE_RECEIVED_ACTION = "JPUSH.MESSAGE_RECEIVED_ACTION";
    /**
     * Intent extra key read for the push message text in mBroadcastReceiver.
     */
    public static final String KEY_MESSAGE = "message";
    /**
     * Intent extra key read for the push extras in mBroadcastReceiver.
     */
    public static final String KEY_EXTRAS = "extras";

    /**
     * Built when the fragment is constructed, so it is bound to the looper of that thread and sets
     * the avatar there rather than on the download thread started in requestData.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Code 1 is the only one sent, by the avatar download thread, with the Bitmap in obj.
            if (msg.what == 1) {
                // Any exception while applying the bitmap is logged and ignored, so the old
                // picture stays in place.
                try {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    userPhoto.setImageBitmap(bitmap);
                }catch (Exception e){
                    Log.e("okUserPhoto","空头像");
                }
            }
        }
    };

    /**
    * 初始化视图
    */
    @Override
    protected void initView() {
        // Must come before requestData, which reads userId and session from sp.
        sp = mActivity.getSharedPreferences("sessionId",Context.MODE_PRIVATE);
        requestData();
        messageButton.setOnClickListener(this);
        setIcon.setOnClickListener(this);
        userName.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        cawCoinLayout.setOnClickListener(this);
        emblemLayout.setOnClickListener(this);
        userPhoto.setOnClickListener(this);

        //初始化TabHost

        mTabHost = mRootView.findViewById(android.R.id.tabhost);

        // setup must run before any addTab call, and it places tab content in the standard
        // tabcontent container.
        mTabHost.setup (mActivity, getChildFragmentManager(), android.R.id.tabcontent);

        // Drops the divider drawn between tab indicators.
        mTabHost.getTabWidget().setDividerDrawable(null);

        int count = fragmentArray.length;

        for (int i = 0; i < count; i++) {

            // Each tab's tag is its localized title, and its indicator is the custom view from
            // getTabItemView.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(titleArray[i]))
                    .setIndicator(getTabItemView(i));

            mTabHost.addTab(tabSpec, fragmentArray[i], null);
        }

        // Tab selection is what moves the pager: the tab index becomes the page position, so tab 2
        // shows mFragments.get(2).
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

                int position = mTabHost.getCurrentTab();

                mViewPager.setCurrentItem(position);
            }
        });

        mTabHost.setCurrentTab(0);


        //初始化Fragment及其适配器

        mFragments = new ArrayList<Fragment>();

        // Added in the same order as titleArray, so each position matches its tab.
        mFragments.add(new StudyReportFragment());

        mFragments.add(new MyCollectionFragment());

        mFragments.add(new MyCourseFragment());

        mFragments.add(new MyAchievementFragment ());

        mAdapter = new MineFragmentAdapter (getChildFragmentManager());

        mAdapter.setFragments(mFragments);

        mViewPager.setAdapter(mAdapter);

        // setNoScroll(true) is passed to the custom pager, and pages are selected through the tab
        // listener.
        mViewPager.setNoScroll(true);

        // Registered once per initView; onDestroy removes every filter registered for this
        // receiver.
        registerBroadCast();

        // Shows the notice marker at start when the stored "getPushInfo" flag is true; it defaults
        // to false when missing.
        if(SpUtils.getBoolean(mActivity,"getPushInfo",false)){
            noticeTv.setVisibility(View.VISIBLE);
        }
    }

    //向分栏器中存入传入的标题字符串
    private View getTabItemView(int index) {

        // Inflated with no parent; the tab host attaches the view as the tab indicator.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_mine_tab_view, null);

        // If the label cannot be set, the error is printed and the tab keeps a blank indicator.
        try {
            TextView textView = view.findViewById(R.id.auto_tab_tv);
            textView.setText(titleArray[index]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_mine;
    }

    @SuppressLint("HandlerLeak")
    private void requestData() {
        Map<String, Object> params = new HashMap<>();
        // The token comes from CreatePDK applied to the stored userId, with an empty string when
        // none is stored; the session id is likewise empty when missing.
        params.put("access_token", CreatePDK.getPDK(sp.getString("userId","")));
        params.put("sessionId",sp.getString("session",""));
        // The response comes back through this main-thread Handler, with the result code in what
        // and the response body in obj.
        OkHttpUtils.post(Const.URL + "Personal/users_message", params, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Any code other than REQUEST_SERVER_SUCCESS is reported as a network timeout.
                if (Const.REQUEST_SERVER_SUCCESS == msg.what) {
                    Gson gson = new Gson();
                    try {
                        usersMessageBean = gson.fromJson(msg.obj.toString(), UsersMessageBean.class);
                        if (usersMessageBean != null) {
                            // The page is updated only when info is exactly "成功"; any other value
                            // leaves the views unchanged and shows no message.
                            if (usersMessageBean.getInfo().equals("成功")) {
                                DataManager.getInstance().setStudentType(usersMessageBean
                                        .getResult().getInternal());
                                DataManager.getInstance().setHadLoaded(true);
                                DataManager.getInstance().setCawEmblem(usersMessageBean
                                        .getResult().getBadge_count());
                                cawCoinNumber.setText(usersMessageBean.getResult()
                                        .getGold_count() + "枚呱呱币");
                                emblemNumber.setText(usersMessageBean.getResult()
                                        .getBadge_count() + "枚呱呱徽章");
                                // The brand logo is shown only for the exact value "是内部学员"; every
                                // other value hides it.
                                if (usersMessageBean.getResult().getInternal().equals("是内部学员")) {
                                    brandLogo.setVisibility(View.VISIBLE);
                                } else {
                                    brandLogo.setVisibility(View.GONE);
                                }
                                // The name falls back from cname to the QQ name to the WeChat
                                // name; if all three are empty, the current text (for example the
                                // login prompt) stays.
                                if (!TextUtils.isEmpty(usersMessageBean.getResult().getName().getCname())) {
                                    userName.setText(usersMessageBean.getResult().getName().getCname());
                                } else if (!TextUtils.isEmpty(usersMessageBean.getResult().getName().getQq_name())) {
                                    userName.setText(usersMessageBean.getResult().getName().getQq_name());
                                } else if (!TextUtils.isEmpty(usersMessageBean.getResult().getName().getWechat_name())) {
                                    userName.setText(usersMessageBean.getResult().getName().getWechat_name());
                                }
                                // The avatar URL uses the same fallback order: uploaded picture,
                                // then QQ, then WeChat.
                                if (!TextUtils.isEmpty(usersMessageBean.getResult().getPicture().getU_picture())) {
                                    picturePath = usersMessageBean.getResult().getPicture().getU_picture();
                                } else if (!TextUtils.isEmpty(usersMessageBean.getResult().getPicture().getQ_picture())) {
                                    picturePath = usersMessageBean.getResult().getPicture().getQ_picture();
                                } else if (!TextUtils.isEmpty(usersMessageBean.getResult().getPicture().getW_picture())) {
                                    picturePath = usersMessageBean.getResult().getPicture().getW_picture();
                                }
                                if (picturePath != null) {
                                    // The network download runs off the main thread, and the
                                    // bitmap is posted to mHandler with what = 1.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            Bitmap bitmap = GetNetPictureUtils.getbitmap(picturePath);
                                            Message message = new Message();
                                            message.obj = bitmap;
                                            message.what = 1;
                                            mHandler.sendMessage(message);
                                        }
                                    }.start();
                                }
                            }
                        }

                    }catch (Exception e){
                        // Any parse or null-field failure in the success branch is taken as an
                        // expired login: it shows a toast and sends the user to the login screen.
                        e.printStackTrace();
                        ToastUtil.showToast(mActivity,"登录已过期,请重新登录");
                        ToLoginUtil.toLogin(mActivity);
                    }
                }else {
                    ToastUtil.showToast(mActivity,"请求超时,请检查当前网络状态");
                }
            }
        });
    }

    //监听器实现点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.message_button:
                startActivity(new Intent(mActivity, MessageActivity.class));
                break;
            case R.id.set_icon:
                startActivity(new Intent(mActivity, SetActivity.class));
                break;
            case R.id.user_name:
                // The login screen opens only while the name view still shows the "登录/注册" prompt;
                // after a name is loaded, tapping the name does nothing.
                if (userName.getText().equals("登录/注册")){
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.sign_layout:
                startActivity(new Intent(mActivity, SignActivity.class));
                break;
            case R.id.cawCoin_layout:
                startActivity(new Intent(mActivity, RechargeCenterActivity.class));
                break;
            case R.id.emblem_layout:
                Intent intent = new Intent(mActivity,VoucherCenterActivity.class);
                // The flag tells VoucherCenterActivity that it was opened from the badge entry.
                intent.putExtra("emblem",true);
                startActivity(intent);
                break;
            case R.id.user_photo:
                startActivity(new Intent(mActivity, PersonalInfoActivity.class));
                break;
        }
    }

    private void registerBroadCast(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refreshMe");

        // The same receiver instance is registered once per action, with five separate filters in
        // all.
        mActivity.registerReceiver(mBroadcastReceiver,intentFilter);

        intentFilter = new IntentFilter();
        intentFilter.addAction("refreshCoin");

        mActivity.registerReceiver(mBroadcastReceiver,intentFilter);

        intentFilter = new IntentFilter();
        intentFilter.addAction("refreshCaw");

        mActivity.registerReceiver(mBroadcastReceiver,intentFilter);

        intentFilter = new IntentFilter();
        // Priority 1000 puts this filter early among receivers of an ordered broadcast for the
        // push action.
        intentFilter.setPriority(1000);
        intentFilter.addAction(MESSAGE_RECEIVED_ACTION);
        mActivity.registerReceiver(mBroadcastReceiver,intentFilter);

        intentFilter = new IntentFilter();
        intentFilter.addAction("refreshRedPoint");
        mActivity.registerReceiver(mBroadcastReceiver,intentFilter);
    }

    @Override
    public void onResume() {
        // Static, so one flag covers every MineFragment instance: true between onResume and
        // onPause.
        isForeground = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        isForeground = false;
        super.onPause();
    }

    /**
     * Only set in onResume and onPause here.
     */
    public static boolean isForeground = false;

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // "refreshMe" reloads the whole profile, including the name, counts, logo and avatar.
            if (action != null && action.equals("refreshMe")) {
                requestData();
            }else if (action != null && action.equals("refreshCoin")){
                // The count is read from DataManager rather than from the intent, so the sender
                // must store it there before broadcasting.
                cawCoinNumber.setText(DataManager.getInstance().getRefreshCoin() + "枚呱呱币");
            }else if (action != null && action.equals("refreshCaw")){
                emblemNumber.setText(DataManager.getInstance().getRefreshCaw() + "枚呱呱徽章");
            }else if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String message = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + message + "\n");
                if (!JPushUtils.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                // Any push message shows the notice marker, whatever its text or extras.
                noticeTv.setVisibility(View.VISIBLE);
            }else if (action != null && action.equals("refreshRedPoint")){
                // "refreshRedPoint" hides the marker again.
                noticeTv.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onDestroy() {
        // One unregisterReceiver call removes all five registrations made in registerBroadCast.
        mActivity.unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
