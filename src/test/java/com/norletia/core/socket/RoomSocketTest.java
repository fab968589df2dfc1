/*
 * Checks that RoomSocket emits a room action only when the action's class is registered, and that
 * it uses the tag's name as the event with the model's JSON after it. The room's socket is swapped
 * for a Socket subclass whose emit only records "event firstArg" strings. Sends made directly and
 * sends that reach the room over the bus both end up in that one list. The test sends a system
 * request once while it is registered and once while it is not, then sends one untagged and one
 * tagged custom action through the SDK.
 */
package com.norletia.core.socket;

import com.calsazo.livemeeting.sdk.annotation.ABCExtActionTag;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.norletia.core.action.ABCExtRoomActionModel;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomConfig;
import com.norletia.core.bus.ABCEventBus;
import com.norletia.core.event.room.req.SendMsgRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RoomSocketTest {

    /**
     * The DRAW_HINT name from this tag appears as actionName in the emitted
     * EXTRA_BROADCASTED_REQUEST body once regsterAction has added the class.
     */
    @ABCExtActionTag(method = ABCMethodType.REQ, actionName = "DRAW_HINT")
    public static class Hint extends ABCExtRoomActionModel {
        public String text;
    }

    /**
     * This class has no action tag, so sending it must emit nothing; the final count of 2, not 3,
     * proves it was dropped.
     */
    public static class Unregistered extends ABCExtRoomActionModel {
    }

    @Test
    public void sendsOnlyRegisteredActionsUnderTheirTagNames() throws Exception {
        ABCLiveSDK sdk = ABCLiveSDK.getInstance(RuntimeEnvironment.getApplication());
        // A thread-safe list, because emit may run on the bus's background subscriber while the
        // test thread reads the size.
        final List<String> emitted = new CopyOnWriteArrayList<>();
        RoomSocket room = new RoomSocket("u1", "tok", "r1", 1, 0, null);
        room.mSocket = new Socket(new Manager(), "/", new Manager.Options()) {
            @Override
            public Emitter emit(String event, Object... args) {
                emitted.add(event + " " + args[0]);
                return this;
            }
        };

        room.sendMessage("u1", "hi");
        assertEquals(1, emitted.size());
        assertTrue(emitted.get(0), emitted.get(0).startsWith("SEND_MSG_REQUEST {"));
        assertTrue(emitted.get(0), emitted.get(0).contains("\"msg\":\"hi\"") && emitted.get(0).contains("\"rid\":\"r1\""));

        // systemActionModels is static and shared, so the finally block puts the tag back;
        // otherwise later sends of SendMsgRequest in this JVM would also be dropped.
        ABCSystemActionTag tag = ABCRoomConfig.systemActionModels.remove(SendMsgRequest.class);
        try {
            room.sendMessage("u1", "dropped");
            assertEquals(1, emitted.size());
        } finally {
            ABCRoomConfig.systemActionModels.put(SendMsgRequest.class, tag);
        }

        // custom actions go from the SDK over the bus to the socket's background subscriber
        ABCLiveSDK.regsterAction(Hint.class);
        Hint hint = new Hint();
        hint.text = "look";
        sdk.sendRoomExtAction(new Unregistered());
        sdk.sendRoomExtAction(hint);
        // Delivery over the bus is asynchronous, so this polls up to 100 × 50 ms = 5 s for the
        // second emit.
        for (int i = 0; i < 100 && emitted.size() < 2; i++) {
            Thread.sleep(50);
        }
        // Removes the room from the process-wide default bus so it no longer receives events
        // posted later.
        ABCEventBus.getDefault().unregister(room);
        assertEquals(2, emitted.size());
        assertTrue(emitted.get(1), emitted.get(1).startsWith("EXTRA_BROADCASTED_REQUEST {\"actionName\":\"DRAW_HINT\""));
        assertTrue(emitted.get(1), emitted.get(1).contains("look"));
    }
}
