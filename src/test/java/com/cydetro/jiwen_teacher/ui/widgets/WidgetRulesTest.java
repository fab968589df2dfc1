/*
 * Checks custom widgets against their visible rules on a bare Robolectric activity. StarBar is
 * tested for touch handling, clamping and read-only mode. The CircleTextProgressbar and
 * WaitOrderPopwindow countdowns are driven by moving the main looper's clock forward.
 * CourseInfoNewView is bound to an order that Gson parses from JSON shaped like the server's
 * reply. Each widget is built directly outside any real screen, so only the widget's own code
 * decides the outcome.
 */
package com.cydetro.jiwen_teacher.ui.widgets;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.http.result.OrderListResult;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own set-up activity
     * and widgets never share one.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static MotionEvent touchAt(float x) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the single ACTION_DOWN at height 5 is the
        // only event the widget sees.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0);
    }

    @Test
    public void starBarTakesWholeMarksAndRefusesThemWhenReadOnly() {
        StarBar bar = new StarBar(activity);
        // Laying the bar out 500 px wide gives touches a width to map onto, and x = 250 is its
        // middle.
        bar.layout(0, 0, 500, 100);
        bar.setIntegerMark(true);
        bar.onTouchEvent(touchAt(250));
        // With integer marks on, a touch at half the width gives 3 whole stars, and setStarMark(9)
        // is clamped to 5.
        assertEquals(3f, bar.getStarMark(), 0);
        bar.setStarMark(9);
        assertEquals(5f, bar.getStarMark(), 0);

        // With setCanTeach(false), setStarMark still applies, but a touch near the right end
        // leaves the mark at 2.
        bar.setCanTeach(false);
        bar.setStarMark(2);
        bar.onTouchEvent(touchAt(480));
        assertEquals(2f, bar.getStarMark(), 0);
    }

    @Test
    public void circleProgressReportsSecondsLeftDownToZeroThenStops() {
        CircleTextProgressbar bar = new CircleTextProgressbar(activity);
        final List<Integer> seen = new ArrayList<>();
        bar.setTimeMillis(3000);
        // The listener is registered with what = 2, so what*100 + progress packs the tag and the
        // value into one number, and 203 means tag 2 with 3 seconds left.
        bar.setCountdownProgressListener(2, new CircleTextProgressbar.OnCountdownProgressListener() {
            @Override
            public void onProgress(int what, int progress) {
                seen.add(what * 100 + progress);
            }
        });
        bar.reStart();
        // Ten seconds of looper time covers every tick of the 3000 ms countdown, down to 0 and no
        // further.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("[203, 202, 201, 200]", seen.toString());

        seen.clear();
        bar.reStart();
        // Stopping right after reStart lets only the first report, 3, through, and no later tick
        // fires although 5 s pass.
        bar.stop();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("[203]", seen.toString());
    }

    @Test
    public void waitPopupCountsToZeroAndReportsEveryClosing() {
        final List<String> seen = new ArrayList<>();
        // The popup counts from 2, but the first value seen is 1, so the starting value is not
        // reported.
        final WaitOrderPopwindow pop = new WaitOrderPopwindow(activity, 2);
        pop.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
        // The listener is set after showing, and the first tick still reaches it because ticks run
        // only when the looper is idled.
        pop.setOnCountSecondListener(new WaitOrderPopwindow.OnCountSecondListener() {
            @Override
            public void OnCountSecond(int time) {
                seen.add("" + time);
                // Dismissing at zero produces the OnDissPop call, so "closed" is recorded once,
                // after the last count.
                if (time == 0) {
                    pop.dismiss();
                }
            }

            @Override
            public void OnDissPop() {
                seen.add("closed");
            }
        });
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("[1, 0, closed]", seen.toString());
    }

    @Test
    public void courseCardShowsAnOrderReadFromTheServersJson() {
        // The JSON has orderId as a string and two members. The asserts expect answerType 1 shown
        // as 即时, gradeLevel 8 shown as (初二), the member count 2 and the bottom row visible.
        OrderListResult result = new Gson().fromJson("{\"orderList\":[{\"orderId\":\"77\",\"answerType\":1,"
                + "\"gradeLevel\":8,\"askStudentName\":\"小明\",\"questionIntroduction\":\"二次函数\",\"teachingType\":2,"
                + "\"memberList\":[{\"studentName\":\"a\"},{\"studentName\":\"b\"}]}]}", OrderListResult.class);
        CourseInfoNewView card = new CourseInfoNewView(activity);
        card.bindData(result.getOrderList().get(0));
        assertEquals("即时", ((TextView) card.findViewById(R.id.typeTv)).getText().toString());
        assertEquals("(初二)", ((TextView) card.findViewById(R.id.gradeTv)).getText().toString());
        assertEquals("2", ((TextView) card.findViewById(R.id.home_count)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.rl_bottom).getVisibility());
    }
}
