/*
 * End-to-end tests of the live class against the server. Each class test logs in, takes an order
 * through the API, opens AcceptOrderActivity, waits for its countdown and taps its order button,
 * then opens InteractiveActivity with the intent that the tap started. Endings are driven through
 * the back key's dialog (leaveClass) or an EventBus post, and the rating screen's intent and the
 * server's order state are checked; the Settings path opens TestInteractiveActivity instead.
 */
package com.cydetro.jiwen_teacher.chatlive;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.result.app2.OrderInfo;
import com.cydetro.jiwen_teacher.my.EvaluateActivity;
import com.cydetro.jiwen_teacher.my.SetActivity;
import com.cydetro.jiwen_teacher.order.AcceptOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.cydetro.jiwen_teacher.StandInScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A11, A12: the live class opened from the app, ended from its exit menu, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassJobsTest {

    @After
    public void close() {
        // Destroys the test's screens and drains late replies so they do not reach the next test.
        closeAll();
    }

    /** Leaves the class through the back key's menu: "leave the class" (item 1). */
    static void leaveClass(Activity live) {
        // The back key brings up the exit menu dialog instead of closing the screen.
        live.onBackPressed();
        // The most recently shown dialog is the exit menu; the idle then runs the work the choice
        // posted.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A11: the class started from the accepted order ends on the stand-in and opens the rating of that room and student. */
    @Test
    public void classEndsAndOpensTheRating() throws Exception {
        logIn("13800000001", "123456");
        String id = takeOrder();
        AcceptOrderActivity accept = open(AcceptOrderActivity.class, null);
        // The order button is tapped only once the countdown shows, that is, after the screen has
        // loaded the order.
        waitForCountdown(accept);
        accept.findViewById(R.id.txt_order).performClick();
        // Opening with the started intent hands its extras to the live screen.
        Activity live = open(InteractiveActivity.class, next());
        leaveClass(live);
        Intent rate = next();
        assertEquals(EvaluateActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(id, rate.getStringExtra("RoomId"));
        // 0 is the default for a missing extra, so a positive value also proves the extra was set.
        assertTrue(rate.getLongExtra("STUDENTID", 0) > 0);
        // the stand-in has it finished, waiting for the student's payment
        boolean unpaid = false;
        for (OrderInfo o : api(ApiFactory.getEducationApiSingleton().getCompletedOrder2List(token(), form("orderStatus", "2", "startIndex", "1"))).getOrderList()) {
            // Ids here are longs while takeOrder returns a String, so it is parsed; |= keeps true
            // once a match is seen.
            unpaid |= o.getOrderId() == Long.parseLong(id);
        }
        assertTrue(unpaid);
    }

    /** A11's other endings: the student ends the class (push) and the rating opens; stepping out closes the screen without ending it. */
    @Test
    public void studentEndsOrTeacherStepsOut() throws Exception {
        logIn("13800000001", "123456");
        String id = takeOrder();
        AcceptOrderActivity accept = open(AcceptOrderActivity.class, null);
        waitForCountdown(accept);
        accept.findViewById(R.id.txt_order).performClick();
        Intent intent = next();
        Activity live = open(InteractiveActivity.class, intent);
        // Posting this constant on the default bus is how the test delivers the student's ending.
        org.greenrobot.eventbus.EventBus.getDefault().post(InteractiveActivity.CLASS_HAVE_FINISH_BY_STUDENT);
        Intent rate = next();
        assertEquals(EvaluateActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(id, rate.getStringExtra("RoomId"));
        assertTrue(live.isFinishing());

        closeAll(); // one screen in the room at a time: a second one of the same user logs the first out
        // The same intent is reused after closeAll destroyed the first screen.
        Activity again = open(InteractiveActivity.class, intent);
        again.onBackPressed();
        // Item 0 is the other entry of the exit menu, which leaves without ending the class.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(again.isFinishing());
        // Read straight from the server with the stored session, so it reflects what the screen
        // sent rather than what it shows.
        assertEquals(5, api(ApiFactory.getEducationApiSingleton().getStudentCheckedOrder(token())).getOrderStatus());
    }

    /** A12: the test room opens from Settings and ends locally. */
    @Test
    public void testRoomFromSettings() throws Exception {
        logIn("13800000002", "654321");
        SetActivity set = open(SetActivity.class, null);
        // The test row in Settings starts the test room.
        set.findViewById(R.id.rl_test).performClick();
        Intent intent = next();
        assertEquals(TestInteractiveActivity.class.getName(), intent.getComponent().getClassName());
        Activity live = open(TestInteractiveActivity.class, intent);
        leaveClass(live);
        assertTrue(live.isFinishing());
    }
}
