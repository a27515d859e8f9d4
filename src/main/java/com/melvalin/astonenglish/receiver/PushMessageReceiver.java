/*
 * Handles custom push messages. It reads the saved message list from SharedPreferences as JSON,
 * adds a bean made from the push extras with its content set to the message, saves the list back,
 * raises the unread flag, and then broadcasts the raw message and extras to any screen listening.
 */
package com.melvalin.astonenglish.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvalin.astonenglish.ui.bean.SystemAllMessageBean;
import com.melvalin.astonenglish.utils.JPushUtils;
import com.melvalin.astonenglish.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 极光推送自定义消息: keeps the message in the system message list ("systemMessage"), sets the
 * red-dot flag "getPushInfo" and tells the open screens.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The message text and the extras JSON come from the JPush intent extras.
        String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        Gson gson = new Gson();
        String stored = SpUtils.getString(context, "systemMessage", "");
        // An empty stored value starts a new list; otherwise the whole saved list is parsed on
        // every push.
        List<SystemAllMessageBean> list = TextUtils.isEmpty(stored) ? new ArrayList<SystemAllMessageBean>()
                : gson.<List<SystemAllMessageBean>>fromJson(stored, new TypeToken<List<SystemAllMessageBean>>() {
                }.getType());
        // The extras JSON fills the bean's fields; setContent then sets the content from the
        // message text.
        SystemAllMessageBean bean = JPushUtils.isEmpty(extras) ? new SystemAllMessageBean()
                : gson.fromJson(extras, SystemAllMessageBean.class);
        bean.setContent(message);
        // Each push is appended at the end, and the list is not trimmed here.
        list.add(bean);
        SpUtils.putString(context, "systemMessage", gson.toJson(list));
        // The data is stored before the broadcast below, so a screen that reads preferences on
        // receiving it sees the new message.
        SpUtils.putBoolean(context, "getPushInfo", true);

        // Screens registered for this action get the message and extras as strings.
        Intent msgIntent = new Intent("JPUSH.MESSAGE_RECEIVED_ACTION");
        msgIntent.putExtra("message", message);
        msgIntent.putExtra("extras", extras);
        context.sendBroadcast(msgIntent);
    }
}
