/*
 * Drives ABCLiveCloudVideo directly: one instance, built with 2, pushes to a local address, and
 * one built with 1 plays from it. Every callback is written into one events list, so the order of
 * the callbacks can be checked.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.norletia.core.define.StreamType;
import com.norletia.core.listener.pub.ABCICoreManagerCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ABCLiveCloudVideoTest {

    @Test
    public void pushReportsTheVideoStreamUpAndDownAndPlayReportsPlaying() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        ABCLiveCloudVideo push = new ABCLiveCloudVideo(activity, 2);
        push.registeredCallBack(new ABCICoreManagerCallBack() {
            @Override
            public void sendDownStreamNotify(int type) { events.add("down " + type); }

            @Override
            public void sendSpeakerStreamNotify(int type) { events.add("up " + type); }
        });
        push.setPushStatusListener(new ABCLiveCloudVideo.OnPushStatusListener() {
            @Override
            public void onNetStatus(int type) { events.add("net " + type); }

            @Override
            public void onPushStatus(int type) { events.add("push " + type); }
        });
        push.setPreView(new FrameLayout(activity));
        push.setAddress("rtmp://127.0.0.1/live/t1", "");
        assertTrue(push.openCamera());
        // Once the looper is idled, starting the push reports the video stream up and then an
        // onNetStatus call with 3.
        push.startLiving();
        shadowOf(Looper.getMainLooper()).idle();
        // The notices carry StreamType.VIDEO's value, so the expected strings are built from it.
        int video = StreamType.VIDEO.value();
        assertEquals(Arrays.asList("up " + video, "net 3"), events);
        // Only the first stop succeeds and reports the stream down; a second stop returns false.
        assertTrue(push.stopLive());
        assertFalse(push.stopLive());
        assertEquals("down " + video, events.get(2));

        ABCLiveCloudVideo play = new ABCLiveCloudVideo(activity, 1);
        play.setPlayIngListener(new ABCPlayLivingListener() {
            @Override
            public void onVideoPlay() { events.add("playing"); }

            @Override
            public void onVideoLoading() { }

            @Override
            public void onPlayEnd() { }
        });
        play.setPreView(new FrameLayout(activity));
        // With no play address yet, starting adds no event, so the count stays at the three push
        // events.
        play.startLiving();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, events.size());
        // Setting the play address, the second argument, on a started player is enough for it to
        // report playing.
        play.setAddress("", "rtmp://127.0.0.1/live/t1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("playing", events.get(3));
    }
}
