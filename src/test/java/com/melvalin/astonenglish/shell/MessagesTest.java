/*
 * Drives the message screens under Robolectric. Two push messages are injected through
 * JPushInterface, then followed through shared preferences and broadcasts into MessageActivity,
 * SystemMessageActivity's list and the LoadUrlActivity page that a row opens. The getPushInfo flag
 * links the steps: receiving sets it, opening the list clears it, and destroying the list sends
 * refreshRedPoint. next() consumes started intents in order, so each check on it must come right
 * after the tap that started that screen.
 */
package com.melvalin.astonenglish.shell;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.melvalin.astonenglish.R;
import com.melvalin.astonenglish.ui.acitivty.CommentReplyActivity;
import com.melvalin.astonenglish.ui.acitivty.LoadUrlActivity;
import com.melvalin.astonenglish.ui.acitivty.MessageActivity;
import com.melvalin.astonenglish.ui.acitivty.SystemMessageActivity;
import com.melvalin.astonenglish.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.xwalk.core.XWalkView;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends ShellTest {
    /**
     * Returns every broadcast the application context has sent so far, so checks use anyMatch
     * rather than a position or count.
     */
    private static List<Intent> broadcasts() {
        return shadowOf((Application) context()).getBroadcastIntents();
    }

    /** Pushed messages reach the list; a tap opens the message's page. */
    @Test
    public void pushedMessageReachesTheList() {
        JPushInterface.receiveMessage(context(), "新课上线", "{\"title\":\"通知\",\"url\":\"http://a.example/n\"}");
        // This message has null extras, which is why its row later opens nothing.
        JPushInterface.receiveMessage(context(), "欢迎", null);
        // The condition names the later message, so the assertions below run only after it has
        // been stored.
        waitFor(() -> SpUtils.getString(context(), "systemMessage", "").contains("欢迎"));
        assertTrue(SpUtils.getBoolean(context(), "getPushInfo", false));
        assertTrue(broadcasts().stream().anyMatch(i -> "JPUSH.MESSAGE_RECEIVED_ACTION".equals(i.getAction())
                && "新课上线".equals(i.getStringExtra("message"))));

        tap(start(MessageActivity.class).findViewById(R.id.systemMsg_layout));
        Intent intent = next();
        assertEquals(SystemMessageActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the intent MessageActivity started, so the list screen gets the same extras a
        // real tap passes.
        ActivityController<SystemMessageActivity> list = Robolectric.buildActivity(SystemMessageActivity.class, intent).setup();
        assertFalse(SpUtils.getBoolean(context(), "getPushInfo", true));
        ListView listView = list.get().findViewById(R.id.system_message_listView);
        assertEquals(2, listView.getAdapter().getCount());
        // Position 1 holds the message without extras, and next() returning null shows that no
        // screen was started.
        listView.performItemClick(null, 1, 1);
        assertEquals(null, next());
        listView.performItemClick(null, 0, 0);
        // Position 0 is the message whose extras carried a url, and the started page loads exactly
        // that url.
        LoadUrlActivity page = start(LoadUrlActivity.class, next());
        assertEquals("http://a.example/n", ((XWalkView) page.findViewById(R.id.xwalkWebView)).getUrl());

        list.destroy();
        assertTrue(broadcasts().stream().anyMatch(i -> "refreshRedPoint".equals(i.getAction())));
    }

    /** Comment replies open as the user's H5 page. */
    @Test
    public void commentReplyPageHasUserId() throws Exception {
        // The reply page needs the stored userId, which loginSeed provides.
        loginSeed();
        tap(start(MessageActivity.class).findViewById(R.id.discussReply_layout));
        CommentReplyActivity page = start(CommentReplyActivity.class, next());
        String userId = context().getSharedPreferences("sessionId", 0).getString("userId", "");
        assertTrue(((XWalkView) page.findViewById(R.id.xwalkWebView)).getUrl().endsWith("?userid=" + userId));
    }
}
