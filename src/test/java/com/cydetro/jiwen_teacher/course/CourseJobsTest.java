/*
 * Drives the classes tab of IndexActivity against the server. A taken order must appear in the
 * waiting-classes list, become enterable and open InteractiveActivity; an applied-for order must
 * appear on the waiting-confirmation page and disappear when cancelled, and the server's lists are
 * checked afterwards. Lists reload when their fragments' refresh constants are posted on EventBus.
 * row waits for a question's text to be shown and climbs to its RecyclerView row, and the tall
 * screen qualifier keeps every row laid out, since withText only matches shown views.
 */
package com.cydetro.jiwen_teacher.course;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydetro.jiwen_teacher.IndexActivity;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.chatlive.InteractiveActivity;
import com.cydetro.jiwen_teacher.http.common.ApiFactory;
import com.cydetro.jiwen_teacher.http.result.OrderListResult;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.cydetro.jiwen_teacher.StandInScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A10: the classes tab (waiting classes, waiting confirmations) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // room for every row of the lists
public class CourseJobsTest {

    @After
    public void close() {
        // Destroys the screens and drains late replies after each test.
        closeAll();
    }

    /** A waiting class starts the live class; a waiting confirmation is cancelled; both lists reload on the app's refresh events. */
    @Test
    public void waitingClassesStartAndConfirmationsCancel() throws Exception {
        logIn("13800000001", "123456");
        IndexActivity index = open(IndexActivity.class, null);
        index.findViewById(R.id.tab_course).performClick();
        // Runs the tab switch so the course fragment starts its first load.
        shadowOf(Looper.getMainLooper()).idle();
        View root = index.getWindow().getDecorView();
        row(root, "函数图像"); // the first load (the stand-in's seeded class) is in

        OrderListResult.Order taken = takeOrder(true);
        // Posted after the order is taken, so the reload includes it.
        EventBus.getDefault().post(CourseWaitFragment.REFRESH_WAIT_COURSE);
        // the row is looked up again after each pass of the looper, which may rebind the list's views
        TextView[] enter = new TextView[1];
        waitFor("the class to be due", () -> {
            // The withText check comes first so that row, which waits and can time out, is called
            // only once the text is already shown.
            View row = withText(root, taken.getQuestionIntroduction()) == null ? null : row(root, taken.getQuestionIntroduction());
            enter[0] = row == null ? null : (TextView) row.findViewById(R.id.enterTv);
            // The button's label changes once the class is due; the wait ends only on the expected
            // label.
            return enter[0] != null && "进入课程".equals(enter[0].getText().toString());
        });
        enter[0].performClick();
        assertEquals(InteractiveActivity.class.getName(), next().getComponent().getClassName());
        for (OrderListResult.Order o : api(ApiFactory.getEducationApiSingleton().getAcceptedCourseList(token(), form())).getOrderList()) {
            // The server's list is read back to check the state the tap left for the taken order.
            assertTrue(!o.getOrderId().equals(taken.getOrderId()) || o.getOrderStatus() == 5);
        }

        ((ViewPager) index.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Waiting for the seeded row shows this list has loaded before the new application is
        // made.
        row(root, "模拟考试讲评");
        OrderListResult.Order applied = takeOrder(false);
        EventBus.getDefault().post(WaitSureFragment.REFRESH_WAIT_SURE);
        // row waits until the refreshed list shows the new application.
        row(root, applied.getQuestionIntroduction()).findViewById(R.id.cancelTv).performClick();
        // The cancel is done when no shown view carries the question any more.
        waitFor("the cancel", () -> withText(root, applied.getQuestionIntroduction()) == null);
        for (OrderListResult.Order o : api(ApiFactory.getEducationApiSingleton().getTeacherApplyOrderList(token(), form())).getOrderList()) {
            assertFalse(o.getOrderId().equals(applied.getOrderId()));
        }
    }

    /** The list row showing the question. */
    static View row(View root, String question) throws Exception {
        waitFor(question, () -> withText(root, question) != null);
        View v = withText(root, question);
        // Climbs to the direct child of the RecyclerView: a TextView in a LinearLayout held by the
        // list gives that LinearLayout.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        assertTrue(v instanceof ViewGroup);
        return v;
    }
}
