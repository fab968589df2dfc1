/*
 * Tests BaseActivity through a minimal subclass, Screen, that supplies a content layout, a title
 * and a lifecycle recorder. The test checks that setup shows the title in the header, hides the
 * right header text, inflates the content layout and makes the screen the activity stack's current
 * activity. It then checks that the left header button finishes the screen, and that destroying it
 * publishes DESTROY last and leaves no current activity.
 */
package com.cydetro.jiwen_teacher.base;

import android.view.View;
import android.widget.TextView;

import com.cydetro.jiwen_teacher.ActivityManager;
import com.cydetro.jiwen_teacher.R;
import com.cydetro.jiwen_teacher.http.common.ActivityLifeCycleEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        /**
         * Filled by the subscription made in initData.
         */
        final List<ActivityLifeCycleEvent> events = new ArrayList<>();

        @Override
        protected int provideContentViewId() {
            // The test finds memberIv from this layout to show that the content layout was
            // inflated.
            return R.layout.item_course_member;
        }

        @Override
        protected void initData() {
            // Only events published after this subscription are recorded; the test relies only on
            // the last one.
            lifecycleSubject.subscribe(new Action1<ActivityLifeCycleEvent>() {
                @Override
                public void call(ActivityLifeCycleEvent e) {
                    events.add(e);
                }
            });
        }

        @Override
        public String titleName() {
            return "我的订单";
        }
    }

    @Test
    public void headerContentStackAndLifecycle() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertEquals("我的订单", ((TextView) screen.findViewById(R.id.text_title)).getText().toString());
        assertEquals(View.GONE, screen.mHeadRightText.getVisibility());
        assertNotNull(screen.findViewById(R.id.memberIv));
        assertSame(screen, ActivityManager.getAppManager().currentActivity());

        screen.mBtnLeft.performClick();
        assertTrue(screen.isFinishing());
        // Finishing does not drive the lifecycle under Robolectric, so the controller walks it to
        // destroy.
        controller.pause().stop().destroy();
        assertEquals(ActivityLifeCycleEvent.DESTROY, screen.events.get(screen.events.size() - 1));
        // Null here shows that destruction removed the screen from the stack.
        assertNull(ActivityManager.getAppManager().currentActivity());
    }
}
