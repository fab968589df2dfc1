/*
 * Opens the live-class screen the way the app does and checks what it takes from the launch extras
 * and how it reacts to room events. start() logs user u7 in, builds a room with this test's id,
 * and lets ABCLiveUIHelp start TestInteractiveActivity from a host activity. It then takes the
 * Intent that host started and runs the screen through create, start and resume. Every screen
 * opened is kept so @After can destroy it.
 */
package com.abc.live.ui.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.abc.live.ABCLiveUIHelp;
import com.abc.live.OrderBean;
import com.abc.live.R;
import com.abc.live.widget.common.ShowQuestionsDialog;
import com.calsazo.livemeeting.sdk.ABCErrorCode;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.cydetro.jiwen_teacher.chatlive.TestInteractiveActivity;
import com.norletia.core.define.ABCConstants;
import com.norletia.core.event.mo.ABCRoomParams;
import com.norletia.open.api.model.RoomMo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.Responses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ABCInteractiveActivityTest {
    final String rid = "order-" + System.nanoTime(); // a room of its own: the user logs in for real

    // the screens opened here are destroyed, so that their room and whiteboard sessions leave the
    // shared event bus and the stand-in server before the next test
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void destroyScreens() {
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
    }

    private TestInteractiveActivity start() throws Exception {
        ABCLiveSDK.getInstance(RuntimeEnvironment.getApplication()).initToken(Responses.token("u7")); // logged in
        RoomMo room = new RoomMo();
        room.room_id = rid;
        room.live_type = 2;
        room.isRecord = 1;
        Activity host = Robolectric.setupActivity(Activity.class);
        // The user id, name, avatar and role set here, with the room's id, type and record flag,
        // are what the first test expects to find in the room params.
        ABCLiveUIHelp.init().setUserID("u7").setUserName("Ann").setIsShowGuide(true)
                .setUserAvatarUrl("http://127.0.0.1/a.png").setRoleType(2)
                .startInteractiveLiveActivity(host, room, TestInteractiveActivity.class, new OrderBean("solve x", "", 1), 9001L);
        // Robolectric does not launch the next activity itself; the Intent is read back from the
        // host and replayed.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<TestInteractiveActivity> c = Robolectric.buildActivity(TestInteractiveActivity.class, intent).setup();
        screens.add(c);
        return c.get();
    }

    @Test
    public void theScreenJoinsTheRoomOfTheExtrasAndHostsTheWhiteboard() throws Exception {
        TestInteractiveActivity screen = start();
        // roomParams is private, so it is read by reflection from the session's own class;
        // renaming it there breaks this lookup with NoSuchFieldException.
        Field field = screen.mRoomSession.getClass().getDeclaredField("roomParams");
        field.setAccessible(true);
        ABCRoomParams params = (ABCRoomParams) field.get(screen.mRoomSession);
        assertEquals("u7", params.uid);
        assertEquals(rid, params.rid);
        assertEquals(2, params.roleType);
        assertEquals(2, params.liveType);
        assertEquals("Ann", params.name);
        assertEquals("http://127.0.0.1/a.png", params.avatar);
        assertEquals(1, params.isRecord);

        assertSame(screen.mWhiteboardFragment, screen.getFragmentManager().findFragmentById(R.id.live_wb_container));
        assertTrue(screen.mWhiteboardFragment.isAdded());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.live_guide).getVisibility());

        // The latest dialog must be the questions dialog; any other dialog shown later would fail
        // the cast.
        screen.showCoursePointDialog();
        ShowQuestionsDialog dialog = (ShowQuestionsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("solve x", ((TextView) dialog.findViewById(R.id.contentTv)).getText().toString());
        screen.destroyData();
    }

    @Test
    public void roomEndsAndJoinFailuresCloseTheTestRoomButNotAfterItsOwnFinish() throws Exception {
        TestInteractiveActivity screen = start();
        // Three scenarios each run on a new screen, since the first two finish theirs; all three
        // are destroyed after the test.
        screen.onStatusChange(ABCConstants.FINISH_MEETING);
        assertTrue(screen.isFinishing());
        assertNull(screen.mRoomSession);

        screen = start();
        // A failed log-in reported as an error finishes the screen too.
        screen.onError(ABCErrorCode.LOGIN_FAIL);
        assertTrue(screen.isFinishing());

        screen = start();
        // Once the screen has finished the class itself, a following room close leaves it open
        // with its session kept.
        screen.finishClass();
        screen.onRoomClose();
        assertFalse(screen.isFinishing());
        assertNotNull(screen.mRoomSession);
        screen.destroyData(); // its room's finish must not reach the next test's screen
    }
}
