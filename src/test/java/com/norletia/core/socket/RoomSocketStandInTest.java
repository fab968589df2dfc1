package com.norletia.core.socket;

import static org.junit.Assert.assertEquals;

import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.norletia.core.event.room.resp.AnswerQuestionNotify;
import com.norletia.core.event.room.resp.AnswerQuestionRsp;
import com.norletia.core.event.room.resp.GetOnlineUsersResp;
import com.norletia.core.event.room.resp.LoginResponseModel;
import com.norletia.core.event.room.resp.NewQuestionCard;
import com.norletia.core.event.room.resp.SendMsgResponse;
import com.norletia.core.event.room.resp.UserJoinListResponseModel;
import com.norletia.core.event.room.resp.UserLeaveResponse;

import io.socket.client.IO;
import io.socket.engineio.client.transports.WebSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Responses;

/** The SDK's RoomSocket against the running stand-in server (stubs/server, started by .ci/run). */
@RunWith(RobolectricTestRunner.class)
public class RoomSocketStandInTest {
    final String rid = "r" + System.nanoTime();

    RoomSocket join(String uid, String token, int roleType, Responses got) throws Exception {
        RoomSocket s = new RoomSocket(uid, token, rid, 2, 0, got);
        s.setUserInfo("n" + uid, "", "");
        // websocket from the start: the stand-in's netty-socketio 1.7.19 now and then strands a
        // packet sent while a client is on long-polling or upgrading from it
        IO.Options opts = new IO.Options();
        opts.transports = new String[]{WebSocket.NAME};
        s.connect(Responses.setting("room.socket.url"), roleType, opts);
        return s;
    }

    @Test
    public void usersChatAndQuestionCardsGoThroughTheRoom() throws Exception {
        ABCLiveSDK.getInstance(RuntimeEnvironment.getApplication());
        Responses stranger = new Responses(), teacherGot = new Responses(), studentGot = new Responses();
        RoomSocket intruder = join("x1", "no-such-token", 1, stranger), teacher = null, student = null;
        try {
            assertEquals(0, stranger.next(LoginResponseModel.class).getResult());
            teacher = join("t1", Responses.token("t1"), 2, teacherGot);
            LoginResponseModel in = teacherGot.next(LoginResponseModel.class);
            assertEquals(1, in.getResult());
            assertEquals(1, in.getUserCount());
            student = join("s1", Responses.token("s1"), 1, studentGot);
            assertEquals(1, studentGot.next(LoginResponseModel.class).getResult());
            assertEquals(2, teacherGot.next(UserJoinListResponseModel.class).onlineCount);

            student.sendMessage("s1", "hello");
            SendMsgResponse.MsgModel msg = teacherGot.next(SendMsgResponse.class).msgs.get(0);
            assertEquals("hello", msg.msg);
            assertEquals("ns1", msg.userName);

            teacher.forbidChat(false, "s1"); // unchecked sends status 1: forbidden
            teacher.getOnlineUsers(21, 0, "s1");
            GetOnlineUsersResp users = teacherGot.next(GetOnlineUsersResp.class);
            assertEquals(1, users.userList.size());
            assertEquals(1, users.userList.get(0).forbidChatStatus);

            teacher.dispatchQuestionCard("t1", "", 1, 4, "B");
            int seq = studentGot.next(NewQuestionCard.class).seq;
            student.answerQuestion(1, "B", seq);
            assertEquals(1, studentGot.next(AnswerQuestionRsp.class).iscorrect);
            AnswerQuestionNotify stats = teacherGot.next(AnswerQuestionNotify.class);
            assertEquals(1, stats.correctcount);
            assertEquals(1, stats.countb);

            student.close();
            UserLeaveResponse left = teacherGot.next(UserLeaveResponse.class);
            assertEquals(1, left.onlineCount);
            assertEquals("s1", left.ids.get(0));
        } finally {
            for (RoomSocket s : new RoomSocket[]{intruder, teacher, student}) if (s != null) s.close();
        }
    }
}
