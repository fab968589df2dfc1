/*
 * Runs the live-class screen against a real room socket and checks media and pen behaviour end to
 * end. open() sets a token for the given user on the API server, launches the screen with the
 * camera on by default, and returns its controller, which each test destroys itself. idle() pairs
 * a short real sleep, for work on other threads, with 50 ms of the main looper. The polling loops
 * repeat it until a condition holds or the count runs out.
 */
package com.abc.live.ui.live;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.abc.live.ABCLiveUIHelp;
import com.abc.live.OrderBean;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.calsazo.livemeeting.sdk.biz.core.ABCPlayLivingListener;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.cydetro.jiwen_teacher.chatlive.TestInteractiveActivity;
import com.norletia.core.event.room.resp.LoginResponseModel;
import com.norletia.core.event.room.resp.SpeakerStreamNotify;
import com.norletia.core.socket.RoomSocket;
import com.norletia.open.api.model.RoomMo;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.listener.IPenStateChange;
import com.vise.baseble.model.BluetoothLeDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import cn.robotpen.pen.RobotPenServiceImpl;
import standin.Responses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video, pens and the room's stream notices on the live-class screen the app opens. */
@RunWith(RobolectricTestRunner.class)
public class LiveMediaTest {
    final String rid = "r" + System.nanoTime();

    private ActivityController<TestInteractiveActivity> open(String uid) throws Exception {
        // setToken only changes the API server's token, unlike initToken in the other tests;
        // dropToken clears it after each test.
        ABCLiveSDK.getInstance(RuntimeEnvironment.getApplication()).getApiServer().setToken(Responses.token(uid));
        RoomMo room = new RoomMo();
        room.room_id = rid;
        room.live_type = 2;
        Activity host = Robolectric.setupActivity(Activity.class);
        ABCLiveUIHelp.init().setUserID(uid).setUserName("T").setRoleType(2).setDefaultOpenCamera(true)
                .startInteractiveLiveActivity(host, room, TestInteractiveActivity.class, new OrderBean("q", "", 1), 0L);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(TestInteractiveActivity.class, intent).setup();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @After
    public void dropToken() {
        ABCLiveSDK.getInstance(RuntimeEnvironment.getApplication()).getApiServer().setToken(null);
    }

    @Test
    public void theScreenPushesAndPlaysAndTellsTheRoomWhenItsStreamStartsAndStops() throws Exception {
        final AtomicInteger notices = new AtomicInteger();
        // A second participant in the same room counts every stream notice it gets and keeps the
        // base handling by calling super.
        Responses studentGot = new Responses() {
            @Override
            public void onResponse(ABCSystemRoomActionModel model) {
                super.onResponse(model);
                if (model instanceof SpeakerStreamNotify) notices.incrementAndGet();
            }
        };
        // The result is unused; the call only makes sure the SDK instance exists before the socket
        // is built.
        ABCLiveSDK.getInstance(RuntimeEnvironment.getApplication());
        RoomSocket student = new RoomSocket("s1", Responses.token("s1"), rid, 2, 0, studentGot);
        student.setUserInfo("S", "", "");
        student.connect(Responses.setting("room.socket.url"), 1, null);
        // The participant must be logged in (result 1) before the screen opens, so it is in the
        // room when the screen's stream starts.
        assertEquals(1, studentGot.next(LoginResponseModel.class).getResult());
        try {
            ActivityController<TestInteractiveActivity> controller = open("t1");
            TestInteractiveActivity screen = controller.get();
            // Waits at most 150 rounds for the first stream notice, which shows that the screen
            // has started pushing.
            for (int i = 0; i < 150 && notices.get() == 0; i++) {
                idle();
            }
            final AtomicInteger playing = new AtomicInteger();
            // Play is stopped and restarted so the new listener sees the play report; a listener
            // set after the first play would miss it.
            screen.mPlayVideo.stopPlay();
            screen.mPlayVideo.setPlayIngListener(new ABCPlayLivingListener() {
                @Override
                public void onVideoPlay() { playing.incrementAndGet(); }

                @Override
                public void onVideoLoading() { }

                @Override
                public void onPlayEnd() { }
            });
            // the player has the room's play address: playing again reports it at once
            screen.mPlayVideo.startAndPlay();
            idle();
            assertEquals(1, playing.get());
            SpeakerStreamNotify up = studentGot.next(SpeakerStreamNotify.class);
            // The stream id joins the room id, the user id and a suffix, e.g. room "r42" and user
            // t1 give "r42_t1_V0".
            assertEquals(rid + "_t1_V0", up.streamId);
            assertEquals(1, up.flag);
            assertTrue(screen.mCloudVideo.getIsOpenCamera());

            // Destroying the screen must send a matching notice for the same stream with flag 0.
            controller.pause().stop().destroy();
            SpeakerStreamNotify down = studentGot.next(SpeakerStreamNotify.class);
            assertEquals(up.streamId, down.streamId);
            assertEquals(0, down.flag);
        } finally {
            // Closing in finally takes the participant out of the shared room even when an
            // assertion fails.
            student.close();
        }
    }

    @Test
    public void theAppsPenWritesOnTheBoardOfTheScreenAndReportsItsDisconnect() throws Exception {
        // no pen chosen yet: the screen starts the SDK and takes its default pen service
        Field instance = PenSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // instance is static, so null is passed as the target; clearing it makes the screen build
        // a new PenSDK instead of reusing one from an earlier test.
        instance.set(null, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<TestInteractiveActivity> controller = open("t2");
        TestInteractiveActivity screen = controller.get();
        // The pen is connected only once the whiteboard reports a current board detail.
        for (int i = 0; i < 150 && screen.mWhiteboardFragment.getCurWBIdDetail() == null; i++) {
            idle();
        }
        PenSDK pens = PenSDK.getInstance();
        // -1 marks that no state has been reported yet.
        final AtomicInteger state = new AtomicInteger(-1);
        pens.addOnPenListener(new IPenStateChange() {
            @Override
            public void onStateChange(int s) { state.set(s); }
        });
        BluetoothDevice dev = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("9C:7B:D0:00:00:02");
        assertTrue(pens.getPenImpl().connectDevice(new BluetoothLeDevice(dev, 0, null, 0)));
        // Each row is x, y, pressure and a state byte, in the order onPosition takes them; the
        // last row has zero pressure.
        int[][] samples = {{1000, 2000, 400, 0x11}, {3000, 5000, 800, 0x11}, {3000, 5000, 0, 0x10}};
        for (int[] p : samples) {
            RobotPenServiceImpl.SERVICE.onPosition(p[0], p[1], p[2], (byte) p[3]);
        }
        idle();
        assertEquals(1, state.get());
        // The three samples must make one element on the current page.
        assertEquals(1, screen.mWhiteboardFragment.getCurPageElements().size());

        pens.getPenImpl().disconnectDevice();
        idle();
        assertEquals(0, state.get());
        controller.pause().stop().destroy();
    }
}
