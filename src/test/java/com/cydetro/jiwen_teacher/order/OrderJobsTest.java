package com.cydetro.jiwen_teacher.order;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydetro.jiwen_teacher.IndexActivity;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.chatlive.InteractiveActivity;
import com.cydetro.jiwen_teacher.data.JPushCommonInfo;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.result.app2.OrderList2Result;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.cydetro.jiwen_teacher.StandInScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A9, A14: the accepted order and the order tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Runs after every test so screens left open do not carry into the next one.
     */
    @After
    public void close() {
        closeAll();
    }

    /** A9: the accepted order counts down from five minutes and starts the class; only its own cancel push closes it. */
    @Test
    public void acceptedOrderStartsTheClass() throws Exception {
        logIn("13800000001", "123456");
        String id = takeOrder();
        AcceptOrderActivity accept = open(AcceptOrderActivity.class, null);
        waitForCountdown(accept);

        // the bare cancel event and another order's push leave it; this order's push closes it
        int dialogs = ShadowDialog.getShownDialogs().size();
        EventBus.getDefault().post(push(104));
        EventBus.getDefault().post(AcceptOrderActivity.WAIT_STUDENT_CANCEL_ORDER);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        EventBus.getDefault().post(push(Long.parseLong(id)));
        // Exactly one new dialog, shown for the push whose orderId matches the taken order.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().dismiss();
        // Idled so the work that follows the dismiss runs before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(accept.isFinishing());

        AcceptOrderActivity again = open(AcceptOrderActivity.class, null);
        waitForCountdown(again);
        again.findViewById(R.id.txt_order).performClick();
        Intent live = next();
        assertEquals(InteractiveActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(again.isFinishing());
        // the stand-in has the class started: it no longer can be started as a new one twice, and lists as status 5
        assertEquals(5, api(ApiFactory.getEducationApiSingleton().getStudentCheckedOrder(token())).getOrderStatus());
    }

    /**
     * Builds the push through Gson from the same JSON shape the app parses, with only the orderId
     * varying.
     */
    static JPushCommonInfo push(long orderId) {
        return new Gson().fromJson("{\"messageType\":10,\"messageMap\":{\"orderId\":" + orderId + "}}", JPushCommonInfo.class);
    }

    /** A14: the order tab's three lists carry the stand-in's counts, page by ten, open the bill, and remind to pay once. */
    @Test
    public void orderTabListsBillAndReminder() throws Exception {
        logIn("13800000001", "123456");
        // Fetched first so the screen can be checked against the server's own numbers, not fixed
        // ones.
        OrderList2Result counts = api(ApiFactory.getEducationApiSingleton().getCompletedOrder2List(token(), form("orderStatus", "1", "startIndex", "1")));
        IndexActivity index = open(IndexActivity.class, null);
        index.findViewById(R.id.tab_order).performClick();
        View root = index.getWindow().getDecorView();
        waitFor("the counts", () -> withText(root, "已取消(" + counts.getCancelOrderCount() + ")") != null
                && withText(root, "待支付(" + counts.getUnpaidOrderCount() + ")") != null
                && withText(root, "已完成(" + counts.getPaidOrderCount() + ")") != null);

        // cancelled: ten a page, then the rest, then no more
        RecyclerView cancelled = list(index, CancelOrderFragment.class);
        // The list's parent is the refresh layout; loadMore, loading and noMoreData are reached by
        // reflection because the test has no other access to them.
        View refresh = (View) cancelled.getParent();
        // Exactly ten on the first page, so the server holds at least ten cancelled orders, and
        // one more page must bring the list to the full count.
        assertEquals(10, cancelled.getAdapter().getItemCount());
        ReflectionHelpers.callInstanceMethod(refresh, "loadMore");
        waitFor("page 2", () -> cancelled.getAdapter().getItemCount() == counts.getCancelOrderCount());
        assertFalse((Boolean) ReflectionHelpers.getField(refresh, "loading"));
        assertTrue((Boolean) ReflectionHelpers.getField(refresh, "noMoreData"));

        // unpaid: remind once; the row keeps its state when the list rebinds
        RecyclerView unpaid = list(index, NoPayFragment.class);
        TextView remind = (TextView) unpaid.getChildAt(0).findViewById(R.id.commentTv);
        assertEquals("提醒付款", remind.getText().toString());
        remind.performClick();
        waitFor("the reminder", () -> "提醒成功，三天内只能提醒一次哦。".equals(ShadowToast.getTextOfLatestToast()));
        // Idled so the list rebinds before the row is read again.
        shadowOf(Looper.getMainLooper()).idle();
        // Found again, because the rebind may have replaced the row's views.
        remind = (TextView) unpaid.getChildAt(0).findViewById(R.id.commentTv);
        assertEquals("已提醒", remind.getText().toString());
        remind.performClick();
        assertEquals("您已提醒过哦", ShadowToast.getTextOfLatestToast());

        // finished: the bill
        ((ViewPager) index.findViewById(R.id.viewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView paid = list(index, FinishOrderFragment.class);
        waitFor("the finished list", () -> paid.getChildCount() > 0);
        paid.getChildAt(0).findViewById(R.id.rl_item).performClick();
        Intent bill = next();
        assertEquals(106L, bill.getLongExtra(OrderDetailActivity.ROOMID, 0));
        OrderDetailActivity detail = open(OrderDetailActivity.class, bill);
        TextView income = (TextView) detail.findViewById(R.id.totalPriceTv);
        waitFor("the bill", () -> income.getText().length() > 0);
        assertEquals("48.00", income.getText().toString());
        assertNotEquals("", ((TextView) detail.findViewById(R.id.useTimeTv)).getText().toString());
    }

    /**
     * The one-element array carries the match out of the lambda; the last matching page found
     * wins, and the wait holds until its RecyclerView has children, so callers can read rows at
     * once.
     */
    static RecyclerView list(IndexActivity index, Class<?> page) throws Exception {
        RecyclerView[] found = new RecyclerView[1];
        waitFor(page.getSimpleName(), () -> {
            for (Fragment f : index.getSupportFragmentManager().getFragments()) {
                if (f instanceof OrderFragment) {
                    for (Fragment p : f.getChildFragmentManager().getFragments()) {
                        if (page.isInstance(p) && p.getView() != null) {
                            found[0] = (RecyclerView) p.getView().findViewById(R.id.recyclerView);
                        }
                    }
                }
            }
            return found[0] != null && found[0].getChildCount() > 0;
        });
        return found[0];
    }
}
