/*
 * Drives the push receiver end to end. push builds the payload as the push service delivers it,
 * hands it to JPushInterface.deliver, then idles the main looper so the receiver's posted work
 * runs. The test subscribes itself to the default EventBus and collects every posted object in
 * events, then checks what each message type posts, shows or stores. It unregisters before the
 * notification-opened cases, which are judged only by the activity that starts next.
 */
package com.cydetro.jiwen_teacher.receiver;

import static com.cydetro.jiwen_teacher.ScreenDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cydetro.jiwen_teacher.IndexActivity;
import com.cydetro.jiwen_teacher.SplashActivity;
import com.cydetro.jiwen_teacher.data.JPushCommonInfo;
import com.cydetro.jiwen_teacher.my.CountSafeActivity;
import com.cydetro.jiwen_teacher.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Each push message type, delivered the way the push service hands it over, reaches its event or screen. */
@RunWith(RobolectricTestRunner.class)
public class MyJPushReceiverTest extends com.cydetro.jiwen_teacher.ScreenDriver {
    /**
     * Filled by onEvent in post order and cleared between groups, so the asserts can use small
     * indexes.
     */
    public final List<Object> events = new ArrayList<>();

    /**
     * Subscribing to Object catches every posted type, so both the JPushCommonInfo model and the
     * plain string signals arrive here.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    void push(String action, int type, String map) {
        String inner = "{\"messageType\":" + type + ",\"messageMap\":" + map + "}";
        // toJSONString turns inner into a quoted JSON string literal, so extraMessage carries the
        // message as text rather than as a nested object.
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), action, "", "{\"extraMessage\":" + com.alibaba.fastjson.JSON.toJSONString(inner) + "}");
        // Without idling, work the receiver posts to the main looper would not have run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messagesBecomeEventsDialogsAndScreens() throws Exception {
        logIn("13800000001", "123456");
        Activity front = open(CountSafeActivity.class, null);
        EventBus.getDefault().register(this);
        push("MESSAGE_RECEIVED", 10, "{\"orderId\":104}");
        assertEquals(2, events.size());
        // The expected value is the Double 104.0, so numbers in the parsed messageMap come out as
        // doubles.
        assertEquals(104.0, ((JPushCommonInfo) events.get(0)).getMessageMap().get("orderId"));
        assertEquals("WAIT_STUDENT_CANCEL_ORDER", events.get(1));

        events.clear();
        push("NOTIFICATION_RECEIVED", 6, "{\"roomId\":104,\"studentId\":11}");
        assertEquals("RED_SHOW", events.get(0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        push("NOTIFICATION_RECEIVED", 7, "{\"IMToken\":\"im-2\"}");
        assertEquals("im-2", SPUtil.stringOut("NIM_TOKEN"));
        // Index 1 because the list was not cleared after the type 6 push, so index 0 still holds
        // RED_SHOW.
        assertEquals("refresh", events.get(1));
        push("MESSAGE_RECEIVED", 14, "{}");
        // Only the last event is checked, so the number of events the type 14 message posts is not
        // pinned.
        assertEquals("CLASS_HAVE_FINISH_BY_STUDENT", events.get(events.size() - 1));
        EventBus.getDefault().unregister(this);

        // Type 7 brings IndexActivity in front of the CountSafeActivity opened earlier, while type
        // 5 starts SplashActivity.
        push("NOTIFICATION_OPENED", 7, "{}");
        assertEquals(IndexActivity.class, openNext(front).getClass());
        push("NOTIFICATION_OPENED", 5, "{}");
        assertEquals(SplashActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
