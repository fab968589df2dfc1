package com.norletia.core.socket;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

import standin.SocketProbe;

/** The room socket.io protocol against the running stand-in server (stubs/server, started by .ci/run). */
public class RoomSocketStandInTest {
    static final String[] EVENTS = {"LOGIN_RESPONSE", "LOGIN_USER_STATUS_CHANGE", "USER_LEAVE_RESPONSE", "SEND_MSG_RESPONSE",
            "GET_ONLINE_USER_RESPONSE", "NEW_QUESTION_CARD", "ANSWER_QUESTION_RSP", "ANSWER_QUESTION_NOTIFY", "FORBID_CHAT_RESPONSE"};
    final String rid = "r" + System.nanoTime();

    JSONObject login(SocketProbe p, String uid, String token, int roleType) throws Exception {
        p.socket.emit("LOGIN_REQUEST", new JSONObject().put("rid", rid).put("uid", uid).put("t", token).put("roleType", roleType)
                .put("uname", "n" + uid).put("device", 2).toString());
        return (JSONObject) p.next("LOGIN_RESPONSE");
    }

    void send(SocketProbe p, String event, JSONObject body) throws Exception {
        p.socket.emit(event, body.put("rid", rid).toString());
    }

    @Test
    public void usersChatAndQuestionCardsGoThroughTheRoom() throws Exception {
        SocketProbe teacher = new SocketProbe("room.socket.url", EVENTS), student = new SocketProbe("room.socket.url", EVENTS);
        try {
            assertEquals(0, login(teacher, "t1", "no-such-token", 2).getInt("result"));
            JSONObject in = login(teacher, "t1", SocketProbe.token("t1"), 2);
            assertEquals(1, in.getInt("result"));
            assertEquals(1, in.getInt("userCount"));
            assertEquals(1, login(student, "s1", SocketProbe.token("s1"), 1).getInt("result"));
            assertEquals(2, ((JSONObject) teacher.next("LOGIN_USER_STATUS_CHANGE")).getInt("onlineCount"));

            send(student, "SEND_MSG_REQUEST", new JSONObject().put("fuid", "s1").put("msg", "hello"));
            JSONObject msg = ((JSONObject) teacher.next("SEND_MSG_RESPONSE")).getJSONArray("msgs").getJSONObject(0);
            assertEquals("hello", msg.getString("msg"));
            assertEquals("ns1", msg.getString("userName"));

            send(teacher, "FORBID_CHAT_REQUEST", new JSONObject().put("fuid", "t1").put("tuid", "s1").put("status", 1));
            assertEquals("s1", ((JSONObject) student.next("FORBID_CHAT_RESPONSE")).getString("tuid"));
            send(teacher, "GET_ONLINE_USERS", new JSONObject().put("tag", 21).put("userIds", "s1"));
            JSONObject users = (JSONObject) teacher.next("GET_ONLINE_USER_RESPONSE");
            assertEquals(1, users.getJSONArray("userList").length());
            assertEquals(1, users.getJSONArray("userList").getJSONObject(0).getInt("forbidChatStatus"));

            send(teacher, "DISPATCH_QUESTION_CARD_REQ", new JSONObject().put("type", 1).put("selectcount", 4).put("answers", "B"));
            int seq = ((JSONObject) student.next("NEW_QUESTION_CARD")).getInt("seq");
            send(student, "ANSWER_QUESTION_REQ", new JSONObject().put("seq", seq).put("answers", "B"));
            assertEquals(1, ((JSONObject) student.next("ANSWER_QUESTION_RSP")).getInt("iscorrect"));
            JSONObject stats = (JSONObject) teacher.next("ANSWER_QUESTION_NOTIFY");
            assertEquals(1, stats.getInt("correctcount"));
            assertEquals(1, stats.getInt("countb"));

            student.socket.disconnect();
            JSONObject left = (JSONObject) teacher.next("USER_LEAVE_RESPONSE");
            assertEquals(1, left.getInt("onlineCount"));
            assertEquals("s1", left.getJSONArray("ids").getString(0));
        } finally {
            teacher.socket.disconnect();
            student.socket.disconnect();
        }
    }
}
