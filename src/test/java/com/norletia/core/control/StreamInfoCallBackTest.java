/*
 * Feeds a parsed room entry response to StreamInfoCallBack.handleStreamInfo and checks where its
 * addresses end up. The signal and whiteboard hosts are stored on the control. An ABCAddressEvent
 * posted on the SDK bus carries the RTMP push address and the record flag. A subscriber bound
 * before the call keeps the last event. It is unbound and the control is closed in finally, before
 * any assertion runs.
 */
package com.norletia.core.control;

import com.calsazo.livemeeting.sdk.annotation.Subscribe;
import com.google.gson.Gson;
import com.norletia.core.event.bus.ABCEventUtil;
import com.norletia.core.event.bus.event.ABCAddressEvent;
import com.norletia.core.socket.RoomSocket;
import com.norletia.open.api.resp.StreamsAndAgoraInfoResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StreamInfoCallBackTest {

    public static class Addresses {
        ABCAddressEvent last;

        @Subscribe
        public void onAddress(ABCAddressEvent event) {
            last = event;
        }
    }

    @Test
    public void roomEntryDataKeepsTheAddressesThatReloginAndWhiteboardUse() {
        ABCRoomControlImpl control = new ABCRoomControlImpl(RuntimeEnvironment.getApplication(), true);
        // recordFlag is set before handling, and the posted event is expected to carry isRecord 0.
        control.recordFlag = 0;
        control.socketClient = new RoomSocket("u1", "tok", "r1", 1, 0, null);
        Addresses addresses = new Addresses();
        ABCEventUtil.bind(addresses);
        StreamsAndAgoraInfoResp resp = new Gson().fromJson("{success:true,data:{streamInfo:{"
                + "signal:{host:'http://127.0.0.1:9'},wb:{host:'http://127.0.0.1:8'},"
                + "rtmp_push2:{host:'rtmp://127.0.0.1/push'},rtmp_play:{host:'rtmp://127.0.0.1/play'}}}}", StreamsAndAgoraInfoResp.class);
        // The finally releases the bus binding and the control even if handling throws, so later
        // tests see neither.
        try {
            new StreamInfoCallBack(control, 1).handleStreamInfo(resp);
        } finally {
            ABCEventUtil.unBind(addresses);
            control.close();
        }
        // socketToken and whiteBoardToken hold the host strings exactly as given in the response.
        assertEquals("http://127.0.0.1:9", control.socketToken);
        assertEquals("http://127.0.0.1:8", control.whiteBoardToken);
        assertEquals("rtmp://127.0.0.1/push", addresses.last.rtmpPushAddress.host);
        assertEquals(0, addresses.last.isRecord);
    }
}
