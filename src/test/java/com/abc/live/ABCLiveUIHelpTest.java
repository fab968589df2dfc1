package com.abc.live;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.norletia.open.api.model.RoomMo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ABCLiveUIHelpTest {

    @Test
    public void eachFormPutsRoomOrderAndStudentAndANewTaskForAPlainContext() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Application app = RuntimeEnvironment.getApplication();
        RoomMo room = new RoomMo();
        room.room_id = "order-42";
        OrderBean order = new OrderBean("solve x", "a.png,b.png", 1);
        ABCLiveUIHelp help = ABCLiveUIHelp.init().setUserID("u7").setIsShowGuide(true);

        help.startInteractiveLiveActivity(activity, room, Activity.class);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("order-42", ((RoomMo) intent.getParcelableExtra(ABCLiveUIHelp.EXTRA_ROOM)).room_id);
        assertNull(intent.getSerializableExtra(ABCLiveUIHelp.EXTRA_ORDER));
        assertEquals(0L, intent.getLongExtra("STUDENTID", -1));
        assertEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("u7", ((ABCLiveUIHelp) intent.getSerializableExtra(ABCLiveUIHelp.EXTRA_HELP)).userID);

        help.startInteractiveLiveActivity(activity, room, Activity.class, order);
        intent = shadowOf(activity).getNextStartedActivity();
        assertSame(order, intent.getSerializableExtra(ABCLiveUIHelp.EXTRA_ORDER));
        assertEquals(0L, intent.getLongExtra("STUDENTID", -1));

        help.startInteractiveLiveActivity(app, room, Activity.class, order, 9001L);
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(9001L, intent.getLongExtra("STUDENTID", -1));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
