package com.calsazo.livemeeting.sdk.biz.core;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ABCRtcInteractiveCoreTest {

    @Test
    public void joiningTheChannelOnTheWorkerThreadReportsSuccess() throws InterruptedException {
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
        for (int i = 0; i < 100 && joined.get() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, joined.get());
        core.leaveChannel("room1");
        core.release();
    }
}
