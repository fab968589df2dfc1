/*
 * Feeds hand-written reply models straight into a RoomEventDispatcher, with no server, to reach
 * listener branches a live room does not produce. The session, an ABCRoomControlImpl and the
 * dispatcher are wired by hand. The socket's inner socket.io Socket is replaced with one that
 * records emits, and the control is plugged into the session by reflection. Incoming replies and
 * outgoing requests are then both checked through the same Heard list.
 */
package com.norletia.core.control;

import com.google.gson.Gson;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.core.bus.ABCEventBus;
import com.norletia.core.event.room.resp.ApplySpeakerResponse;
import com.norletia.core.event.room.resp.ApproveSpeakResponse;
import com.norletia.core.event.room.resp.FinishMeetingResponse;
import com.norletia.core.event.room.resp.ForbidChatResponse;
import com.norletia.core.event.room.resp.ForbidSpeakResponse;
import com.norletia.core.event.room.resp.LoginResponseModel;
import com.norletia.core.event.room.resp.UserJoinListResponseModel;
import com.norletia.core.event.room.resp.UserLeaveResponse;
import com.norletia.core.listener.pub.ABCLiveUserListener;
import com.norletia.core.listener.pub.ABCLivingStatusListener;
import com.norletia.core.socket.BaseSocket;
import com.norletia.core.socket.RoomSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/** The branches of jobs L2, L4 and L6 that the stand-in does not take: replies as the room server may send them. */
@RunWith(RobolectricTestRunner.class)
public class RoomEventBranchesTest {
    final Heard heard = new Heard();

    void on(RoomEventDispatcher room, Class<? extends ABCSystemRoomActionModel> type, String json) {
        // Gson accepts the lenient JSON used here, with unquoted names and single quotes, and
        // onResponse dispatches the model as though it had come from the socket.
        room.onResponse(new Gson().fromJson(json, type));
    }

    /**
     * Writes a private field declared on owner. The owner class is passed because getDeclaredField
     * does not search superclasses.
     */
    static void set(Class<?> owner, Object target, String name, Object value) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    @Test
    public void aReturningHostRefusalsLiftedBansFailuresServerEndsAndRecordingReachTheirListeners() throws Exception {
        ABCRoomSession session = new ABCRoomSession(RuntimeEnvironment.getApplication());
        Object l = heard.listener();
        session.setUserListener((ABCLiveUserListener) l);
        session.setLivingStatusListener((ABCLivingStatusListener) l);
        ABCRoomControlImpl control = new ABCRoomControlImpl(RuntimeEnvironment.getApplication(), true);
        RoomEventDispatcher room = new RoomEventDispatcher(control, "t1", "r1");
        control.socketClient = new RoomSocket("t1", "tok", "r1", 2, 0, room);
        // Unregistering keeps bus posts from reaching this socket, so outgoing traffic is checked
        // only through the replaced Socket.
        ABCEventBus.getDefault().unregister(control.socketClient);
        set(BaseSocket.class, control.socketClient, "mSocket", new Socket(new Manager(), "/", new Manager.Options()) {
            @Override
            public Emitter emit(String event, Object... args) {
                // Nothing is sent: each emit is recorded as "emit" plus the event name.
                heard.add("emit " + event);
                return this;
            }
        });
        set(ABCRoomSession.class, session, "socketClient", control);
        try {
            // Host presence follows the host's joins and leaves: 1 on join, 0 on leave, and 1
            // again when the same host returns.
            on(room, UserJoinListResponseModel.class, "{onlineCount:1,userMo:{uid:'t1',roleType:2}}");
            heard.await("onHostStatusChange t1 1");
            on(room, UserLeaveResponse.class, "{onlineCount:0,userMo:{uid:'t1',roleType:2}}");
            heard.await("onHostStatusChange t1 0");
            on(room, UserJoinListResponseModel.class, "{onlineCount:1,userMo:{uid:'t1',roleType:2}}"); // the host comes back
            heard.await("onHostStatusChange t1 1");
            on(room, UserJoinListResponseModel.class, "{onlineCount:2,userMo:{uid:'s1',roleType:1}}");
            // A hand raised by another user is still reported, with the same 18 the session's own
            // request produced in the live test.
            on(room, ApplySpeakerResponse.class, "{uid:'s1',type:1,result:1}"); // another user's hand
            heard.await("onUserStatusChange s1 18");
            // With status 0, the approve, forbid-chat and forbid-speak responses produce 7, 11 and
            // 13.
            on(room, ApproveSpeakResponse.class, "{fuid:'t1',tuid:'s1',status:0}");
            heard.await("onUserPassive t1 s1 7");
            on(room, ForbidChatResponse.class, "{fuid:'t1',tuid:'s1',status:0}");
            heard.await("onUserPassive t1 s1 11");
            on(room, ForbidSpeakResponse.class, "{fuid:'t1',tuid:'s1',status:0}");
            heard.await("onUserPassive t1 s1 13");

            // A failed login and a failed fetch of the room entry data both surface as error
            // 10401.
            on(room, LoginResponseModel.class, "{result:0,msg:'token invalid'}");
            heard.await("onError 10401");
            new StreamInfoCallBack(control, 2).onError(-10000, null); // the room entry data could not be fetched
            heard.await("onError 10401");
            // A FinishMeetingResponse from fuid -1 is reported as onRoomClose.
            on(room, FinishMeetingResponse.class, "{fuid:'-1',reason:'timeout'}");
            heard.await("onRoomClose");

            // Recording requests are checked only as emits on the replaced Socket, so empty
            // arguments are enough.
            session.sendStartRecord("", "");
            session.sendStopRecord("", "");
            heard.await("emit START_RECORD_REQ");
            heard.await("emit STOP_RECORD_REQ");
        } finally {
            // Released even on failure, so the session does not outlive the test.
            session.release();
        }
    }
}
