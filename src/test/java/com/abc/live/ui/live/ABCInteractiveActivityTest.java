package com.abc.live.ui.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.abc.live.ABCLiveUIHelp;
import com.abc.live.OrderBean;
import com.abc.live.R;
import com.calsazo.livemeeting.sdk.ABCErrorCode;
import com.norletia.core.define.ABCConstants;
import com.norletia.core.event.mo.ABCRoomParams;
import com.norletia.open.api.model.RoomMo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ABCInteractiveActivityTest {

    public static class Screen extends ABCInteractiveActivity {
        String calls = "";

        @Override
        public void onRemoteDoCloseLive() {
            calls += "close,";
        }

        @Override
        protected void onMeetingInterrupt() {
            calls += "interrupt,";
        }

        @Override
        protected void onMeetingFinish() {
            calls += "finish,";
        }

        @Override
        public void upLoadImgAndSendMsg(String filePath, int width, int height, int pageNo, String wbId) {
        }

        @Override
        public void onShareViewClick(RoomMo roomMo) {
        }

        @Override
        public void setFinishLoading() {
        }

        @Override
        public void onUsersInfo(int nums, java.util.List<com.norletia.open.api.model.ABCUserMo> users) {
        }

        @Override
        public void onKickedOutUser(String uid, String operatorUid, int type) {
        }

        @Override
        public void onCMDMsg(com.norletia.open.api.model.ABCUserMo room, String cmdMsg) {
        }

        @Override
        public void onCMDToUserMsg(com.norletia.open.api.model.ABCUserMo from, com.norletia.open.api.model.ABCUserMo me, String msg) {
        }
    }

    private Screen start() {
        RoomMo room = new RoomMo();
        room.room_id = "order-42";
        room.live_type = 2;
        room.isRecord = 1;
        Activity host = Robolectric.setupActivity(Activity.class);
        ABCLiveUIHelp.init().setUserID("u7").setUserName("Ann").setIsShowGuide(true)
                .setUserAvatarUrl("http://127.0.0.1/a.png").setRoleType(2)
                .startInteractiveLiveActivity(host, room, Screen.class, new OrderBean("solve x", "", 1), 9001L);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(Screen.class, intent).setup().get();
    }

    @Test
    public void theScreenJoinsTheRoomOfTheExtrasAndHostsTheWhiteboard() throws Exception {
        Screen screen = start();
        assertEquals(9001L, screen.studentId);
        assertEquals(1, screen.orderType);
        assertEquals("order-42", screen.mRoomMo.room_id);

        Field field = screen.mRoomSession.getClass().getDeclaredField("roomParams");
        field.setAccessible(true);
        ABCRoomParams params = (ABCRoomParams) field.get(screen.mRoomSession);
        assertEquals("u7", params.uid);
        assertEquals("order-42", params.rid);
        assertEquals(2, params.roleType);
        assertEquals(2, params.liveType);
        assertEquals("Ann", params.name);
        assertEquals("http://127.0.0.1/a.png", params.avatar);
        assertEquals(1, params.isRecord);

        assertSame(screen.mWhiteboardFragment, screen.getFragmentManager().findFragmentById(R.id.live_wb_container));
        assertTrue(screen.mWhiteboardFragment.isAdded());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.live_guide).getVisibility());
    }

    @Test
    public void roomEventsReachTheEndHooksUntilTheClassIsFinished() {
        Screen screen = start();
        screen.onStatusChange(ABCConstants.FINISH_MEETING);
        screen.onRoomClose();
        screen.onError(ABCErrorCode.LOGIN_FAIL);
        assertEquals("finish,close,finish,interrupt,", screen.calls);

        screen.finishClass();
        screen.onStatusChange(ABCConstants.FINISH_MEETING);
        screen.onRoomClose();
        assertEquals("finish,close,finish,interrupt,", screen.calls);
    }
}
