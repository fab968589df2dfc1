/*
 * Exercises the RTC interactive core under Robolectric. One test builds a core through
 * InteractiveCoreUtil, authenticates, joins a channel and polls until the listener hears of the
 * join. The other reads the engine callback object out of the worker thread's event handler by
 * reflection and feeds it raw error codes, then checks which listener callbacks each code turns
 * into. Callbacks posted to the main looper run only when the test idles it, so both tests idle it
 * by hand before they assert.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.os.Looper;

import com.norletia.core.listener.pub.ABCDeviceListener;
import com.norletia.meet.MyEngineEventHandler;

import io.agora.rtc.IRtcEngineEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ABCRtcInteractiveCoreTest {

    @Test
    public void joiningTheChannelOnTheWorkerThreadReportsSuccess() throws InterruptedException {
        // An AtomicInteger keeps the count visible whichever thread the success callback runs on,
        // because the polling loop below reads it.
        final AtomicInteger joined = new AtomicInteger();
        ABCInteractiveCore core = InteractiveCoreUtil.createRtcInteractiveCore(RuntimeEnvironment.getApplication(),
                new ABCRtcInteractiveCore.ABCRtcInteractiveListener() {
                    @Override
                    public void onJoinRoomSuccess() { joined.incrementAndGet(); }

                    @Override
                    public void onTokenExpired() { }

                    @Override
                    public void onError() { }
                });
        core.sendAuth("key", "app1", "token");
        core.joinChannel("room1", "token", "u1");
        // Polls at most 100 times with 20 ms sleeps, about 2 s in all, and idles the main looper
        // each round so a callback posted there can run. The loop stops as soon as the count is
        // non-zero.
        for (int i = 0; i < 100 && joined.get() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Expecting exactly 1 also proves the join is not reported twice.
        assertEquals(1, joined.get());
        core.leaveChannel("room1");
        core.release();
    }

    @Test
    public void engineErrorsReachTheListenersAsTheCoreMapsThem() throws Exception {
        final List<String> got = new ArrayList<>();
        // Built directly so the variable has the concrete ABCRtcInteractiveCore type, on which
        // this test calls setCameraListener and getWorkerThread.
        ABCRtcInteractiveCore core = new ABCRtcInteractiveCore(RuntimeEnvironment.getApplication(),
                new ABCRtcInteractiveCore.ABCRtcInteractiveListener() {
                    @Override
                    public void onJoinRoomSuccess() { }

                    @Override
                    public void onTokenExpired() { got.add("expired"); }

                    @Override
                    public void onError() { got.add("error"); }
                });
        core.sendAuth("key", "app1", "token");
        // Device failures are recorded with their type, so the expected list shows which value
        // each code produced.
        core.setCameraListener(new ABCDeviceListener() {
            @Override
            public void onOpenCameraFail(int type) { got.add("camera " + type); }

            @Override
            public void openAudioFail(int type) { got.add("audio " + type); }

            @Override
            public void onOpenCameraSuccess() { }

            @Override
            public void onCameraChange() { }
        });
        // rtcEventHandler is a private field of MyEngineEventHandler that holds the engine
        // callback. Reading it lets the test call onError as the engine would.
        Field field = MyEngineEventHandler.class.getDeclaredField("rtcEventHandler");
        field.setAccessible(true);
        IRtcEngineEventHandler engine = (IRtcEngineEventHandler) field.get(core.getWorkerThread().eventHandler());
        // The codes are fed in this order, and the expected list follows that order. 109 gives
        // "expired", 1003 gives camera type 2001, and 1002, 1011 and 1012 each give audio type
        // 2002. 17 adds nothing, so neither onError nor a device callback fires for it.
        for (int code : new int[]{109, 1003, 1002, 1011, 1012, 17}) {
            engine.onError(code);
        }
        // One idle runs everything the handler posted to the main looper before the list is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("expired", "camera 2001", "audio 2002", "audio 2002", "audio 2002"), got);
        core.release();
    }
}
