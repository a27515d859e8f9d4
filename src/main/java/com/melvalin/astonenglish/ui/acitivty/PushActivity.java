/*
 * Lets the user turn push notifications and a silence period on or off, keeping each choice in its
 * own SharedPreferences file and applying it through JPushInterface. initView attaches the
 * checkbox listeners first, registers a broadcast receiver, initialises JPush, then restores both
 * checkboxes from the stored flags. Each listener writes its flag and calls JPush straight away,
 * so a toggle is saved and applied in one step. The static isForeground flag follows onResume and
 * onPause, and the receiver registered in initView is released in onDestroy.
 */
package com.melvalin.astonenglish.ui.acitivty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.custom.CustomTitleBar;
import com.melvalin.astonenglish.utils.JPushUtils;

/**
 * 推送页面
 */
public class PushActivity extends BaseActivity {
    /**
     * Created in registerMessageReceiver during initView and unregistered in onDestroy, so
     * onDestroy relies on initView having run.
     */
    private PushActivity.MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "JPUSH.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Static, so it is shared by every instance of this screen and can be read without one; true
     * only between onResume and onPause.
     */
    public static boolean isForeground = false;
    /**
     * Holds the flag as read in initView; the listener writes the preference but does not update
     * this field.
     */
    private boolean isNoRemind;
    @BindView(R.id.my_title_bar)
    CustomTitleBar myTitleBar;
    @BindView(R.id.push_switch)
    CheckBox pushSwitch;
    @BindView(R.id.no_remind_switch)
    CheckBox noRemindSwitch;
    /**
     * Like isNoRemind, this is set only in initView and is not changed when the box is toggled.
     */
    private boolean pushOpen;

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_push;
    }

    @Override
    protected void initView() {
        //全部按钮状态控制,以及是否接受推送,设置静默时段
        allSwitchControl();
        //设置接收推送消息广播接受者
        registerMessageReceiver();
        //集成极光推送,调用初始化
        JPushInterface.init(getApplicationContext());
        //获取开关的状态
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("pushSwitch", Context.MODE_PRIVATE);
        // "pushOpen" is true while push is on, as MainActivity reads it; an absent key means on.
        pushOpen = sharedPreferences.getBoolean("pushOpen", true);
        // The listeners are already attached, so a setChecked call that changes the box fires
        // them: restoring state here also stores the flag again and repeats the JPush call
        // (stopPush here, setSilenceTime for the silence box).
        if (pushOpen == false) {
            pushSwitch.setChecked(false);
        } else if (pushSwitch.isChecked() && (pushOpen == true)) {
            pushSwitch.setChecked(true);
        }
        SharedPreferences sharedPreferences2 = mContext.getSharedPreferences("noRemindSwitch", Context.MODE_PRIVATE);
        // An absent key means the silence period is off.
        isNoRemind = sharedPreferences2.getBoolean("noRemindOpen", false);
        if (isNoRemind == true) {
            noRemindSwitch.setChecked(true);
        }

    }

    private void allSwitchControl() {
        //接受推送按钮状态监听
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//开着状态,正常接受推送
                    SharedPreferences pushSwitch = mContext.getSharedPreferences("pushSwitch", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = pushSwitch.edit();
                    edit.putBoolean("pushOpen", true);
                    edit.apply();
                    //打开状态,则恢复推送
                    JPushInterface.resumePush(getApplicationContext());
                } else {//关闭状态不接受推送
                    SharedPreferences pushSwitch = mContext.getSharedPreferences("pushSwitch", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = pushSwitch.edit();
                    edit.putBoolean("pushOpen", false);
                    edit.apply();
                    //关闭状态则停止推送服务
                    JPushInterface.stopPush(getApplicationContext());
                }
            }
        });
        //静默时段按钮状态
        noRemindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//开着状态,设置静默时段
                    SharedPreferences noRemindSwitch = mContext.getSharedPreferences("noRemindSwitch", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = noRemindSwitch.edit();
                    edit.putBoolean("noRemindOpen", true);
                    edit.apply();
                    //静默时段设为8:00-22:00
                    JPushInterface.setSilenceTime(getApplicationContext(), 8, 0, 22, 0);
                } else {//关闭状态取消静默时段
                    SharedPreferences noRemindSwitch = mContext.getSharedPreferences("noRemindSwitch", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = noRemindSwitch.edit();
                    edit.putBoolean("noRemindOpen", false);
                    edit.apply();
                    // Start and end are both set to 0:00.
                    JPushInterface.setSilenceTime(getApplicationContext(), 00, 0, 00, 0);
                }
            }
        });
    }

    @Override
    public void finish() {
        // super.finish runs first, then the slide animations replace the default exit transition
        // for every call to finish.
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    //销毁注册的消息监听
    @Override
    protected void onDestroy() {
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }


    //注册消息监听
    public void registerMessageReceiver() {
        mMessageReceiver = new PushActivity.MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The high priority places this receiver ahead of lower-priority receivers when the
        // broadcast is sent as an ordered one.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    //自定义监听类型,拼接消息的内容
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the JPush message action is handled; the extras line is added only when
            // JPushUtils.isEmpty reports the extras as not empty.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String message = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + message + "\n");
                if (!JPushUtils.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
            }
        }
    }
}
