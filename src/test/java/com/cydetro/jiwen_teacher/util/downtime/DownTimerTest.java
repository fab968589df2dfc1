/*
 * Drives DownTimer and CancelOrderDialog under Robolectric's paused main looper. There,
 * idleMainLooper with a duration moves fake time forward and runs whatever falls due. The helper
 * builds each timer with a listener that logs every tick, minute tick and finish into one shared
 * list. Each case therefore asserts the whole sequence and its order.
 */
package com.cydetro.jiwen_teacher.util.downtime;

import android.app.Activity;
import android.widget.TextView;

import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.ui.widgets.CancelOrderDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownTimerTest {

    /**
     * Shared by every timer the helper builds, and cleared before each new case.
     */
    private final List<String> events = new ArrayList<>();

    private DownTimer timer() {
        DownTimer timer = new DownTimer();
        timer.setListener(new DownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 before dividing rounds the remaining millis up to whole seconds, so
                // 2998 ms becomes 3 and small scheduling lag does not shift the labels.
                events.add("tick " + (millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }

            @Override
            public void onMinTick(String time) {
                events.add(time);
            }
        });
        return timer;
    }

    @Test
    public void ticksEachSecondThenFinishes() {
        timer().startDown(3000);
        // Four seconds covers a 3000 ms countdown: ticks for 3, 2 and 1, then finish.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("[tick 3, tick 2, tick 1, finish]", events.toString());

        events.clear();
        DownTimer minutes = timer();
        // 65000 ms shows as 01:05 and one second later as 01:04, after which stopDown prevents any
        // further minute ticks.
        minutes.startMinDown(65000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        minutes.stopDown();
        assertEquals("[01:05, 01:04]", events.toString());

        events.clear();
        DownTimer stopped = timer();
        stopped.startDown(5000);
        // Stopping before any time passes leaves no callback at all, not even the first tick.
        stopped.stopDown();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals("[]", events.toString());
    }

    @Test
    public void cancelOrderDialogCountsDownAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CancelOrderDialog dialog = new CancelOrderDialog(activity);
        dialog.show();
        // Idling without a duration runs only what is due now, so the first label is set while the
        // dialog is still showing.
        ShadowLooper.idleMainLooper();
        TextView second = dialog.findViewById(R.id.txt_second);
        assertEquals("3秒后退出", second.getText().toString());
        assertTrue(dialog.isShowing());
        // After 4 s the three-second count has run out and the dialog has closed itself.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
    }
}
