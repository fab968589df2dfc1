/*
 * Checks the SDK's event bus in three ways: delivery by parameter type including subclasses, the
 * thread each threadMode runs a handler on, and that unBind stops delivery. Subscriber records
 * each call together with whether it ran on the main looper. A latch lets the test wait for the
 * background handler. Order matters: the background delivery is awaited before got is read, and a
 * post from another thread shows up only after the main looper is idled.
 */
package com.norletia.core.bus;

import android.os.Looper;

import com.calsazo.livemeeting.sdk.annotation.Subscribe;
import com.norletia.core.event.bus.ABCEventUtil;
import com.norletia.core.event.bus.ABCRoomSocketErrorCode;
import com.norletia.core.event.bus.event.ABCBaseEvent;
import com.norletia.core.event.bus.event.ABCConnectEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ABCEventBusTest {

    public static class Subscriber {
        /**
         * Copy-on-write because the background handler adds entries from another thread while the
         * test reads them.
         */
        final List<String> got = new CopyOnWriteArrayList<>();
        /**
         * Released once by onError, so the test can wait for the background delivery instead of
         * sleeping.
         */
        final CountDownLatch background = new CountDownLatch(1);

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ABCBaseEvent event) {
            got.add("main " + event.action + " " + onMain());
        }

        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onError(ABCRoomSocketErrorCode error) {
            got.add("background " + error.code + " " + onMain());
            background.countDown();
        }

        /**
         * True only when the handler runs on the thread that owns the main looper.
         */
        private static boolean onMain() {
            return Looper.myLooper() == Looper.getMainLooper();
        }
    }

    @Test
    public void deliversByEventTypeOnTheAskedThreadUntilUnregistered() throws Exception {
        Subscriber subscriber = new Subscriber();
        ABCEventUtil.bind(subscriber);

        // a subclass reaches the base-type subscriber, on the main thread it was posted from
        ABCEventUtil.sendEvent(new ABCConnectEvent(3, 0));
        // BACKGROUND leaves the main thread; the error is not an ABCBaseEvent
        ABCEventUtil.sendError(new ABCRoomSocketErrorCode(7, "x"));
        assertTrue(subscriber.background.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("main 3 true", "background 7 false"), subscriber.got);

        // MAIN from another thread waits for the main looper
        Thread poster = new Thread(new Runnable() {
            @Override
            public void run() {
                ABCEventUtil.sendEvent(new ABCConnectEvent(2, 1));
            }
        });
        poster.start();
        // join ensures the post has happened. The count stays 2 because the MAIN delivery is
        // queued on the main looper and runs only when it is idled.
        poster.join();
        assertEquals(2, subscriber.got.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("main 2 true", subscriber.got.get(2));

        // After unBind, the next event must not arrive, so the count stays at 3.
        ABCEventUtil.unBind(subscriber);
        ABCEventUtil.sendEvent(new ABCConnectEvent(0, 0));
        assertEquals(3, subscriber.got.size());
    }
}
