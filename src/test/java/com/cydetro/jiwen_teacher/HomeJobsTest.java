/*
 * Exercises the teacher's home screen against the live server: each test logs in through
 * StandInScreens.logIn, opens IndexActivity, and waits with waitFor until the views show what the
 * server sent. The results are checked twice, on screen and by asking the server directly through
 * ApiFactory's education API with token() and form(). Student actions are reproduced by posting to
 * the default EventBus what a push would deliver. closeAll runs after every test.
 */
package com.cydetro.jiwen_teacher;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.result.OrderListResult;
import com.cydetro.jiwen_teacher.order.AcceptOrderActivity;

import com.cydetro.jiwen_teacher.data.JPushCommonInfo;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.cydetro.jiwen_teacher.StandInScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A7, A8: the home tabs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @After
    public void close() {
        // Closes the screens a test opened, so none carry over into the next test.
        closeAll();
    }

    /** A7: the open-order tab lists the stand-in's open orders; applying removes the row and the stand-in keeps the application. */
    @Test
    public void openOrdersListAndApply() throws Exception {
        logIn("13800000001", "123456");
        IndexActivity index = open(IndexActivity.class, null);
        index.findViewById(R.id.tab_list).performClick();
        // Runs the tab switch's posted work before the list is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) index.findViewById(R.id.recyclerView);
        // More than one child view means the server's rows have been bound.
        waitFor("open orders", () -> list.getChildCount() > 1);
        // The adapter's count covers every row, not only the laid-out child views, so the drop
        // after applying is measured against all orders.
        int rows = list.getAdapter().getItemCount();
        // an immediate order (answerType 1) asks first
        TextView immediate = (TextView) withText(list, "一元二次方程求根");
        // withText finds the row showing this question; its sibling optionTv is the row's action.
        assertNotNull(immediate);
        ((android.view.View) immediate.getParent()).findViewById(R.id.optionTv).performClick();
        // An immediate order opens a dialog on this click instead of applying.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing the dialog leaves every row in place.
        assertEquals(rows, list.getAdapter().getItemCount());
        // a booked one is applied for at once
        String name = ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.contentTv)).getText().toString();
        // The last laid-out row is a booked order, and its option click applies at once.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.optionTv).performClick();
        waitFor("the applied row to go", () -> list.getAdapter().getItemCount() == rows - 1);
        // The server's application list for this session must now contain the applied question.
        assertTrue(has(api(ApiFactory.getEducationApiSingleton().getTeacherApplyOrderList(token(), form())).getOrderList(), name));
    }

    /** A8: one order at a time: shown, skipped to the next, applied for; the wait ends on AcceptOrderActivity once the student has it. */
    @Test
    public void oneOrderAtATime() throws Exception {
        logIn("13800000001", "123456");
        IndexActivity index = open(IndexActivity.class, null);
        TextView name = (TextView) index.findViewById(R.id.contentTv);
        // The order card counts as ready only when it is shown with a non-empty question.
        waitFor("an order", () -> name.isShown() && name.getText().length() > 0);
        String first = name.getText().toString();
        index.findViewById(R.id.txt_change).performClick();
        // txt_change loads another order; a change of text is the signal that it came.
        waitFor("the next order", () -> !first.equals(name.getText().toString()));
        String second = name.getText().toString();
        index.findViewById(R.id.txt_order).performClick();
        // tvCircleTextProgressbar going hidden marks the state the label calls the wait popup.
        waitFor("the wait popup", () -> !index.findViewById(R.id.tvCircleTextProgressbar).isShown());
        // the stand-in's student takes the first teacher who applies; when the wait ends the app asks
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        // After 31 s of looper time the wait has run out, and the next started screen is
        // AcceptOrderActivity.
        assertEquals(AcceptOrderActivity.class.getName(), next().getComponent().getClassName());
        // The order applied for, the second one shown, is now in the server's accepted list.
        assertTrue(has(api(ApiFactory.getEducationApiSingleton().getAcceptedCourseList(token(), form())).getOrderList(), second));
        assertNotEquals(first, second);
    }

    /** A8's other endings: the student's take (push) opens AcceptOrderActivity at once; the student's cancel of this order shows the dialog, then the next order. */
    @Test
    public void waitEndsOnTheStudentsPushes() throws Exception {
        logIn("13800000001", "123456");
        IndexActivity index = open(IndexActivity.class, null);
        TextView name = (TextView) index.findViewById(R.id.contentTv);
        waitFor("an order", () -> name.isShown() && name.getText().length() > 0);
        index.findViewById(R.id.txt_order).performClick();
        waitFor("the wait popup", () -> !index.findViewById(R.id.tvCircleTextProgressbar).isShown());
        // Posting this constant stands for the student's take; AcceptOrderActivity starts at once,
        // without the 31 s wait.
        EventBus.getDefault().post(NewHomeFragment.STUDENT_RECIVE_ORDER);
        assertEquals(AcceptOrderActivity.class.getName(), next().getComponent().getClassName());

        // (the home reloads when it is back on top; here the teacher skips on)
        String taken = name.getText().toString();
        index.findViewById(R.id.txt_change).performClick();
        waitFor("the next order", () -> !taken.equals(name.getText().toString()));
        String cancelled = name.getText().toString();
        index.findViewById(R.id.txt_order).performClick();
        waitFor("the wait popup", () -> !index.findViewById(R.id.tvCircleTextProgressbar).isShown());
        // myOrderId is read by reflection from the first fragment, which is taken to be the home;
        // the cast needs a long or Long field.
        long id = (Long) ReflectionHelpers.getField(index.getSupportFragmentManager().getFragments().get(0), "myOrderId");
        // Counting dialogs first lets the assertion see exactly one new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Gson builds the push object from JSON with message type 10 and this order's id as a
        // number, and EventBus delivers it like a received push.
        EventBus.getDefault().post(new Gson().fromJson("{\"messageType\":10,\"messageMap\":{\"orderId\":" + id + "}}", JPushCommonInfo.class));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().dismiss();
        // After the dialog is dismissed, the home shows an order other than the cancelled one.
        waitFor("another order", () -> name.isShown() && !cancelled.equals(name.getText().toString()));
    }

    /**
     * Linear scan with exact equality; question must be non-null, and an order whose question is
     * null never matches.
     */
    static boolean has(List<OrderListResult.Order> orders, String question) {
        for (OrderListResult.Order o : orders) {
            if (question.equals(o.getQuestionIntroduction())) {
                return true;
            }
        }
        return false;
    }
}
