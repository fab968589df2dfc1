/*
 * Runs the room session against a live room server reached through the Responses helper. One
 * session is built through ABCRoomSession.Build as the app builds it, and raw RoomSocket peers
 * play the other users. Every session listener is one Heard proxy, so a test waits for each
 * expected listener call in turn with heard.await, while a peer's replies are read by type with
 * Responses.next. Each instance gets a fresh room id, and leave releases the session and closes
 * all peers after every test.
 */
package com.norletia.core.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calsazo.livemeeting.sdk.annotation.ABCExtActionTag;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.norletia.core.action.ABCExtRoomActionModel;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.bus.ABCEventBus;
import com.norletia.core.define.StreamType;
import com.norletia.core.event.mo.ABCRoomParams;
import com.norletia.core.event.room.resp.FinishMeetingResponse;
import com.norletia.core.event.room.resp.LoginResponseModel;
import com.norletia.core.event.room.resp.NewQuestionCard;
import com.norletia.core.event.room.resp.SendMsgResponse;
import com.norletia.core.event.room.resp.StopAnswerNotify;
import com.norletia.core.listener.pub.ABCConnectListener;
import com.norletia.core.listener.pub.ABCLiveMsgListener;
import com.norletia.core.listener.pub.ABCLiveQAListener;
import com.norletia.core.listener.pub.ABCLiveUserListener;
import com.norletia.core.listener.pub.ABCLivingStatusListener;
import com.norletia.core.listener.pub.ABCStreamListener;
import com.norletia.core.listener.pub.IReceiveActionListener;
import com.norletia.core.listener.pub.ISendActionListener;
import com.norletia.core.socket.RoomSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.Responses;

/** Jobs L2–L7 through ABCRoomSession built as the live screen builds it, against the running stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ABCRoomSessionStandInTest {
    /**
     * nanoTime makes the room id differ for each test instance, so no test joins a room an earlier
     * test left behind.
     */
    final String rid = "c" + System.nanoTime();
    final Heard heard = new Heard();
    /**
     * Every peer socket is kept here so leave can close it even when a test fails midway.
     */
    final List<RoomSocket> peers = new ArrayList<>();
    ABCRoomSession session;

    /**
     * The tag names the action DRAW_HINT, and the receive callbacks report it under that name with
     * text carried in the action's JSON.
     */
    @ABCExtActionTag(method = ABCMethodType.ALL, actionName = "DRAW_HINT")
    public static class Hint extends ABCExtRoomActionModel {
        public String text;
    }

    ABCRoomSession join(String uid, int roleType) throws Exception {
        // The token for this uid is set on the SDK before the session is built, so the login the
        // build starts uses it.
        ABCLiveSDK.getInstance(RuntimeEnvironment.getApplication()).initToken(Responses.token(uid));
        Object l = heard.listener();
        // The same proxy is cast to every listener type. In these tests roleType 2 is used for the
        // teacher and 1 for students.
        session = new ABCRoomSession.Build().setRoomParams(new ABCRoomParams(uid, rid, roleType, 2, "n" + uid, "", null, 0))
                .setImMsgListener((ABCLiveMsgListener) l).setUserListener((ABCLiveUserListener) l).setLiveStatusListener((ABCLivingStatusListener) l)
                .setLiveQAListener((ABCLiveQAListener) l).setStreamListener((ABCStreamListener) l).setABCConnectListener((ABCConnectListener) l)
                .build(RuntimeEnvironment.getApplication());
        // join returns only after the login succeeded, so callers can use the session straight
        // away.
        heard.await("onLoginSuccess " + uid);
        return session;
    }

    Responses peer(String uid, int roleType) throws Exception {
        Responses got = new Responses();
        // The peer's own Responses is passed to its socket, so that peer's replies queue there to
        // be read with next.
        RoomSocket s = new RoomSocket(uid, Responses.token(uid), rid, 2, 0, got);
        s.setUserInfo("n" + uid, "", "");
        s.setIsInteractive(true);
        s.connect(Responses.setting("room.socket.url"), roleType, null);
        ABCEventBus.getDefault().unregister(s); // only the session's socket sends what the app posts
        peers.add(s);
        // Requires login result 1 before returning, since later calls on the peer assume it is
        // already in the room.
        assertEquals(1, got.next(LoginResponseModel.class).getResult());
        return got;
    }

    @After
    public void leave() {
        // session is null when a test failed before join returned.
        if (session != null) session.release();
        for (RoomSocket s : peers) s.close();
    }

    @Test
    public void joinReportsStreamsUsersChatAndKicks() throws Exception { // L2, L3, L4 kick
        Responses s1 = peer("s1", 1);
        // The student publishes a video stream before the teacher joins, so the session must
        // report a stream that already exists when it joins.
        peers.get(0).updateSpeakerStream("s1", rid + "_s1_V0", StreamType.VIDEO.value(), 1);
        join("t1", 2);
        heard.await("onVideoStreamJoin s1");
        peer("s2", 1);
        heard.await("onUsersJoin s2");
        // The teacher, s1 and s2 make three users.
        heard.await("onRoomUserNums 3");
        session.getUsersInfoForIds(2, "s2");
        heard.await("onUsersInfo 2 s2");

        session.sendMessage("hi");
        heard.await("onImMsgRec nt1:hi");
        // The peer also receives the chat text, as a SendMsgResponse.
        assertEquals("hi", s1.next(SendMsgResponse.class).msgs.get(0).msg);

        session.sendKitOutUser("s2", "noise");
        // Kicking s2 is reported with kicker t1, then as s2 leaving, and the count falls back to
        // 2.
        heard.await("onKickedOutUser s2 t1 -2");
        heard.await("onUserLeave s2 1");
        heard.await("onRoomUserNums 2");
    }

    @Test
    public void handsMicInvitationsApprovalsAndForbiddingReachTheNamedUser() throws Exception { // L4
        peer("t1", 2);
        RoomSocket teacher = peers.get(0);
        join("s1", 1);
        session.requestSpeak(true);
        // Each number after the uids is the status code the session passes on, pinned to the
        // teacher action that causes it.
        heard.await("onUserStatusChange s1 18");
        teacher.accreditSpeaker("s1", "t1", 1);
        heard.await("onUserStatusChange s1 3");
        teacher.inviteSpeak("s1");
        heard.await("onUserPassive t1 s1 6");
        teacher.approveSpeak("s1", 1);
        heard.await("onUserPassive t1 s1 8");
        teacher.forbidChat(false, "s1");
        heard.await("onUserPassive t1 s1 10");
        teacher.forbidSpeak(false, "s1");
        heard.await("onUserPassive t1 s1 12");
        // A second login as s1 pushes the session's own s1 out, which is reported as error 10403.
        peer("s1", 1); // the same user logs in elsewhere
        heard.await("onError 10403");
    }

    @Test
    public void questionCardsThenTheEndOfClass() throws Exception { // L5, L6
        Responses s1 = peer("s1", 1);
        join("t1", 2);
        // The student answers with the seq taken from the card it received, which ties the answer
        // to that card.
        session.sendDispathQuestionCardReq(1, 4, "B");
        heard.await("processDispatchCardRsp");
        peers.get(0).answerQuestion(1, "B", s1.next(NewQuestionCard.class).seq);
        heard.await("processAnswerNotify");
        session.sendDatiDetailReq();
        heard.await("processGetAnswerResp");
        session.sendStopAnswer();
        heard.await("processStopAnswerRsp");
        s1.next(StopAnswerNotify.class);

        session.sendFinishMeeting();
        // Ending the meeting reports status 3001 to the teacher and sends the student a
        // FinishMeetingResponse naming t1.
        heard.await("onStatusChange 3001");
        assertEquals("t1", s1.next(FinishMeetingResponse.class).fuid);
        // Releasing first lets the next join build a fresh session, and joining the finished room
        // then reports onRoomClose.
        session.release();
        join("s2", 1); // coming back to a finished class
        heard.await("onRoomClose");
    }

    @Test
    public void customActionsGoToTheRoomOrOneUserAndAreAcknowledged() throws Exception { // L7
        // The peer's uid is numeric because tUid is later set to 1001 to address this user alone.
        peer("1001", 1);
        join("t1", 2);
        // The action type is registered and the send and receive listeners are bound before
        // sending. The finally unbinds them so later tests see no leftover listeners.
        ABCLiveSDK.regsterAction(Hint.class);
        ABCLiveSDK.bindOnSendActionListener((ISendActionListener) heard.listener());
        ABCLiveSDK.bindOnReceiveActionListener((IReceiveActionListener) heard.listener());
        try {
            Hint hint = new Hint();
            hint.text = "look";
            // Without tUid the action goes to the whole room and arrives as onRoomReceiveAction,
            // acknowledged by onSendReady and then onSendSuccess.
            ABCLiveSDK.getInstance(RuntimeEnvironment.getApplication()).sendRoomExtAction(hint);
            heard.await("onSendReady");
            heard.await("onSendSuccess");
            assertTrue(heard.await("onRoomReceiveAction DRAW_HINT").contains("\"text\":\"look\""));
            // Setting tUid addresses only user 1001, and the receive callback becomes
            // onToUserReceiveAction.
            hint.tUid = 1001;
            ABCLiveSDK.getInstance(RuntimeEnvironment.getApplication()).sendRoomExtAction(hint);
            assertTrue(heard.await("onToUserReceiveAction DRAW_HINT").contains("\"tUid\":1001"));
            heard.await("onSendSuccess");
        } finally {
            ABCLiveSDK.bindOnSendActionListener(null);
            ABCLiveSDK.bindOnReceiveActionListener(null);
        }
    }
}
