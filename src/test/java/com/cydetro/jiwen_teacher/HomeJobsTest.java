package com.cydetro.jiwen_teacher;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.result.OrderListResult;
import com.cydetro.jiwen_teacher.order.AcceptOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.cydetro.jiwen_teacher.StandInScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A7, A8: the home tabs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** A7: the open-order tab lists the stand-in's open orders; applying removes the row and the stand-in keeps the application. */
    @Test
    public void openOrdersListAndApply() throws Exception {
        logIn("13800000001", "123456");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.tab_list).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) index.findViewById(R.id.recyclerView);
        waitFor("open orders", () -> list.getChildCount() > 1);
        int rows = list.getAdapter().getItemCount();
        // an immediate order (answerType 1) asks first
        TextView immediate = (TextView) withText(list, "一元二次方程求根");
        assertNotNull(immediate);
        ((android.view.View) immediate.getParent()).findViewById(R.id.optionTv).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(rows, list.getAdapter().getItemCount());
        // a booked one is applied for at once
        String name = ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.contentTv)).getText().toString();
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.optionTv).performClick();
        waitFor("the applied row to go", () -> list.getAdapter().getItemCount() == rows - 1);
        assertTrue(has(api(ApiFactory.getEducationApiSingleton().getTeacherApplyOrderList(token(), form())).getOrderList(), name));
    }

    /** A8: one order at a time: shown, skipped to the next, applied for; the wait ends on AcceptOrderActivity once the student has it. */
    @Test
    public void oneOrderAtATime() throws Exception {
        logIn("13800000001", "123456");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TextView name = (TextView) index.findViewById(R.id.contentTv);
        waitFor("an order", () -> name.isShown() && name.getText().length() > 0);
        String first = name.getText().toString();
        index.findViewById(R.id.txt_change).performClick();
        waitFor("the next order", () -> !first.equals(name.getText().toString()));
        String second = name.getText().toString();
        index.findViewById(R.id.txt_order).performClick();
        waitFor("the wait popup", () -> !index.findViewById(R.id.tvCircleTextProgressbar).isShown());
        // the stand-in's student takes the first teacher who applies; when the wait ends the app asks
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertEquals(AcceptOrderActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(has(api(ApiFactory.getEducationApiSingleton().getAcceptedCourseList(token(), form())).getOrderList(), second));
        assertNotEquals(first, second);
    }

    static boolean has(List<OrderListResult.Order> orders, String question) {
        for (OrderListResult.Order o : orders) {
            if (question.equals(o.getQuestionIntroduction())) {
                return true;
            }
        }
        return false;
    }
}
