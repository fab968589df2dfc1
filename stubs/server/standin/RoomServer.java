// Stand-in for the room socket.io server (netty-socketio, Engine.IO v3): log-in with a user token
// of the open API, users, streams, chat, speaking control, question cards, board sharing and
// custom actions. Requests come as JSON strings under their action names; each is answered with
// the response events the SDK listens for, to the sender, the room or one user.
package standin;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static standin.StandIn.*;

class RoomServer {
    static SocketIOServer server;
    /** Per room: its streams, shared board, question card and answers. */
    static final Map<String, Map<String, Object>> ROOMS = new ConcurrentHashMap<>();

    interface Event {
        void on(SocketIOClient c, JsonObject req, Map<String, Object> me, String rid);
    }

    static SocketIOServer socketServer(int port) {
        Configuration conf = new Configuration();
        conf.setHostname("127.0.0.1");
        conf.setPort(port);
        SocketConfig sc = new SocketConfig();
        sc.setReuseAddress(true);
        conf.setSocketConfig(sc);
        return new SocketIOServer(conf);
    }

    static void start(int port) {
        server = socketServer(port);
        server.addEventListener("LOGIN_REQUEST", String.class, (c, data, ack) -> {
            JsonObject req = JsonParser.parseString(data).getAsJsonObject();
            String rid = str(req, "rid"), uid = str(req, "uid");
            if (OpenApi.user(str(req, "t")) == null) {
                c.sendEvent("LOGIN_RESPONSE", map("result", 0, "msg", "token invalid"));
                return;
            }
            for (SocketIOClient old : server.getRoomOperations(rid).getClients()) { // one session a user
                if (uid.equals(old.get("uid"))) {
                    old.sendEvent("KICKED_OUT_RESPONSE", map("fuid", uid, "tuid", uid));
                    old.leaveRoom(rid);
                    old.del("rid");
                }
            }
            Map<String, Object> me = map("uid", uid, "uname", str(req, "uname"), "avatar", str(req, "avatarUrl"), "ustatus", 0,
                    "roleType", num(req, "roleType"), "userExt", str(req, "userExt"), "forbidChatStatus", 0, "forbidSpeakStatus", 0);
            c.set("uid", uid);
            c.set("rid", rid);
            c.set("user", me);
            c.joinRoom(rid);
            List<Map<String, Object>> users = users(rid);
            List<String> ids = new ArrayList<>(), speakers = new ArrayList<>();
            boolean teacherIn = false;
            for (Map<String, Object> u : users) {
                ids.add((String) u.get("uid"));
                if (Integer.valueOf(2).equals(u.get("ustatus"))) speakers.add((String) u.get("uid"));
                teacherIn |= Long.valueOf(2).equals(u.get("roleType"));
            }
            ack(ack);
            c.sendEvent("LOGIN_RESPONSE", map("result", 1, "msg", "ok", "roleType", num(req, "roleType"), "videoType", "", "teacherIn", teacherIn,
                    "userCount", users.size(), "speakUserIds", speakers, "userMo", me));
            server.getRoomOperations(rid).sendEvent("LOGIN_USER_STATUS_CHANGE", c, map("onlineCount", users.size(), "userMo", me, "ids", ids));
            if (Boolean.TRUE.equals(room(rid).get("finished"))) c.sendEvent("CLOSE_ROOM_RESPONSE", map()); // the class is over
        });
        server.addDisconnectListener(c -> {
            String rid = c.get("rid");
            if (rid == null) return;
            c.leaveRoom(rid);
            server.getRoomOperations(rid).sendEvent("USER_LEAVE_RESPONSE", map("onlineCount", users(rid).size(), "userMo", c.get("user"),
                    "ids", Arrays.asList((String) c.get("uid"))));
        });
        on("GET_ONLINE_USERS", (c, req, me, rid) -> {
            List<String> want = Arrays.asList(str(req, "userIds").split(","));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : users(rid)) if (str(req, "userIds").isEmpty() || want.contains(u.get("uid"))) out.add(u);
            Object from = req.has("fid") ? user(rid, str(req, "fid")) : null; // the acting user of a pair look-up
            c.sendEvent("GET_ONLINE_USER_RESPONSE", map("tag", num(req, "tag"), "extTag", num(req, "extTag"), "fUserMo", from, "userList", out));
        });
        on("GET_ATTENDEE_LIST_REQUEST", (c, req, me, rid) -> c.sendEvent("GET_ATTENDEE_LIST_RESPONSE", map("users", users(rid))));
        on("GET_STREAM_LIST_REQUEST", (c, req, me, rid) -> c.sendEvent("GET_STREAM_LIST_RESPONSE", map("streams", room(rid).get("streams"))));
        on("SPEAKER_STREAM_NOTIFY", (c, req, me, rid) -> {
            @SuppressWarnings("unchecked") List<Map<String, Object>> streams = (List<Map<String, Object>>) room(rid).get("streams");
            streams.removeIf(s -> s.get("streamId").equals(str(req, "streamId")));
            Map<String, Object> s = map("uid", me.get("uid"), "streamId", str(req, "streamId"), "type", num(req, "type"), "flag", num(req, "flag"),
                    "status", num(req, "flag"), "roleType", num(req, "roleType"), "connType", num(req, "connType"));
            if (num(req, "flag") == 1) streams.add(s);
            server.getRoomOperations(rid).sendEvent("SPEAKER_STREAM_NOTIFY", c, s);
        });
        on("SEND_MSG_REQUEST", (c, req, me, rid) -> {
            if (Integer.valueOf(1).equals(me.get("forbidChatStatus"))) return;
            server.getRoomOperations(rid).sendEvent("SEND_MSG_RESPONSE", map("msgs", Arrays.asList(map("msg", str(req, "msg"), "fuid", me.get("uid"),
                    "avatar", me.get("avatar"), "userName", me.get("uname"), "time", System.currentTimeMillis(), "result", 1))));
        });
        on("APPLY_SPEAKER_REQUEST", (c, req, me, rid) -> {
            me.put("ustatus", (int) num(req, "type"));
            server.getRoomOperations(rid).sendEvent("APPLY_SPEAKER_RESPONSE", map("uid", me.get("uid"), "type", num(req, "type"), "result", 1, "invite", false));
            server.getRoomOperations(rid).sendEvent("HAND_USER_STATUS_CHANGE", map("userMos", Arrays.asList(me)));
        });
        on("ACCREDIT_SPEAKER_REQUEST", (c, req, me, rid) -> {
            Map<String, Object> u = user(rid, str(req, "accUid"));
            if (u != null) u.put("ustatus", num(req, "type") == 1 ? 2 : 0);
            server.getRoomOperations(rid).sendEvent("ACCREDIT_SPEAKER_RESPONSE", map("accUid", str(req, "accUid"), "optUid", str(req, "optUid"),
                    "type", num(req, "type"), "invite", false, "result", 1));
        });
        on("FORBID_CHAT_REQUEST", (c, req, me, rid) -> mark(rid, req, "forbidChatStatus", "FORBID_CHAT_RESPONSE"));
        on("FORBID_SPEAK_REQUEST", (c, req, me, rid) -> mark(rid, req, "forbidSpeakStatus", "FORBID_SPEAK_RESPONSE"));
        on("INVITE_SPEAK_REQUEST", (c, req, me, rid) -> toUser(rid, str(req, "tuid"), "INVITE_SPEAK_RESPONSE", passive(req)));
        on("APPROVE_SPEAK_REQUEST", (c, req, me, rid) -> {
            Map<String, Object> u = user(rid, str(req, "tuid"));
            if (u != null) u.put("ustatus", num(req, "status") == 1 ? 2 : 0);
            server.getRoomOperations(rid).sendEvent("APPROVE_SPEAK_RESPONSE", passive(req));
        });
        on("KICKED_OUT_EX_REQUEST", (c, req, me, rid) -> {
            server.getRoomOperations(rid).sendEvent("KICKED_OUT_EX_RESPONSE", map("fuid", str(req, "fuid"), "tuid", str(req, "tuid"), "result", 1));
            for (SocketIOClient k : server.getRoomOperations(rid).getClients()) if (str(req, "tuid").equals(k.get("uid"))) k.disconnect();
        });
        on("FINISH_MEETING_REQUEST", (c, req, me, rid) -> {
            room(rid).put("finished", true);
            server.getRoomOperations(rid).sendEvent("FINISH_MEETING_RESPONSE", map("reason", "finish", "fuid", me.get("uid"), "result", 1));
        });
        on("START_RECORD_REQ", (c, req, me, rid) -> room(rid).put("recording", true));
        on("STOP_RECORD_REQ", (c, req, me, rid) -> room(rid).put("recording", false));
        on("DISPATCH_QUESTION_CARD_REQ", (c, req, me, rid) -> {
            Map<String, Object> r = room(rid);
            int seq = (Integer) r.getOrDefault("seq", 0) + 1;
            r.put("seq", seq);
            r.put("card", req);
            r.put("answers", new LinkedHashMap<String, String>());
            c.sendEvent("DISPATCH_QUESTION_CARD_RSP", map("retcode", 0));
            server.getRoomOperations(rid).sendEvent("NEW_QUESTION_CARD", c, map("type", num(req, "type"), "seq", seq, "selectcount", num(req, "selectcount")));
        });
        on("ANSWER_QUESTION_REQ", (c, req, me, rid) -> {
            Map<String, Object> r = room(rid);
            JsonObject card = (JsonObject) r.get("card");
            if (card == null || num(req, "seq") != (Integer) r.get("seq")) {
                c.sendEvent("ANSWER_QUESTION_RSP", map("retcode", 1));
                return;
            }
            answers(r).put((String) me.get("uid"), str(req, "answers"));
            String right = str(card, "answers");
            c.sendEvent("ANSWER_QUESTION_RSP", map("retcode", 0, "iscorrect", right.equals(str(req, "answers")) ? 1 : 0, "correctanswer", right, "type", num(card, "type")));
            server.getRoomOperations(rid).sendEvent("ANSWER_QUESTION_NOTIFY", with(stats(rid), me.get("uid")));
        });
        on("STOP_ANSWER_REQ", (c, req, me, rid) -> {
            room(rid).remove("card");
            c.sendEvent("STOP_ANSWER_RSP", map("retcode", 0));
            server.getRoomOperations(rid).sendEvent("STOP_ANSWER_NOTIFY", c, map("retcode", 0));
        });
        on("GET_ANSWER_STATS_REQ", (c, req, me, rid) -> c.sendEvent("GET_ANSWER_STATS_RSP", with(stats(rid), me.get("uid"))));
        on("WHITEBOARD_SHARE_REQUEST", (c, req, me, rid) -> {
            room(rid).put("share", str(req, "wb_id"));
            server.getRoomOperations(rid).sendEvent("WHITEBOARD_SHARE_NOTIFY", board(rid, str(req, "wb_id"), me.get("uid")));
        });
        on("SWICTH_WBSHARE_REQUEST", (c, req, me, rid) -> c.sendEvent("SWITCH_WBSHARE_NOTIFY", board(rid, str(req, "wb_id"), me.get("uid"))));
        on("EXTRA_TOUSER_REQUEST", (c, req, me, rid) -> toUser(rid, str(req, "tuid"), "EXTRA_TOUSER_RESPONSE",
                map("actionName", str(req, "actionName"), "data", str(req, "data"), "tid", num(req, "tuid"), "fuid", me.get("uid"))));
        on("EXTRA_BROADCASTED_REQUEST", (c, req, me, rid) -> server.getRoomOperations(rid).sendEvent("EXTRA_BROADCASTED_RESPONSE", c,
                map("actionName", str(req, "actionName"), "data", str(req, "data"))));
        server.start();
    }

    /** A request of a logged-in user: acked, then handled. */
    static void on(String name, Event e) {
        server.addEventListener(name, String.class, (c, data, ack) -> {
            String rid = c.get("rid");
            ack(ack);
            if (rid != null) e.on(c, JsonParser.parseString(data).getAsJsonObject(), c.get("user"), rid);
        });
    }

    static void ack(AckRequest ack) {
        if (ack.isAckRequested()) ack.sendAckData("ok");
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> room(String rid) {
        return ROOMS.computeIfAbsent(rid, k -> map("streams", new java.util.concurrent.CopyOnWriteArrayList<>(), "share", "0"));
    }

    static List<Map<String, Object>> users(String rid) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (server != null) for (SocketIOClient c : server.getRoomOperations(rid).getClients()) out.add(c.get("user"));
        return out;
    }

    static Map<String, Object> user(String rid, String uid) {
        for (Map<String, Object> u : users(rid)) if (u.get("uid").equals(uid)) return u;
        return null;
    }

    static void toUser(String rid, String uid, String event, Object data) {
        for (SocketIOClient c : server.getRoomOperations(rid).getClients()) if (uid.equals(c.get("uid"))) c.sendEvent(event, data);
    }

    static Map<String, Object> passive(JsonObject req) {
        return map("status", num(req, "status"), "tuid", str(req, "tuid"), "fuid", str(req, "fuid"), "result", 1);
    }

    /** Forbid chat or speech: status 1 forbids, 0 allows (as the request says). */
    static void mark(String rid, JsonObject req, String key, String event) {
        Map<String, Object> u = user(rid, str(req, "tuid"));
        if (u != null) u.put(key, (int) num(req, "status"));
        server.getRoomOperations(rid).sendEvent(event, passive(req));
    }

    static Map<String, Object> board(String rid, String wbId, Object uid) {
        int[] pages = WbServer.pages(rid, wbId);
        return map("wb_id", wbId, "currpage", pages[0], "totalpage", pages[1], "uid", uid);
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> answers(Map<String, Object> r) {
        return (Map<String, String>) r.computeIfAbsent("answers", k -> new LinkedHashMap<String, String>());
    }

    /** Answer counts of the room's card: per option a..f, total, correct. */
    static Map<String, Object> stats(String rid) {
        Map<String, Object> r = room(rid);
        JsonObject card = (JsonObject) r.get("card");
        String right = card == null ? "" : str(card, "answers");
        Map<String, Object> s = new HashMap<>();
        int correct = 0;
        for (String a : answers(r).values()) {
            if (a.equals(right)) correct++;
            for (char ch : a.toLowerCase().toCharArray()) if (ch >= 'a' && ch <= 'f') s.merge("count" + ch, 1, (x, y) -> (Integer) x + (Integer) y);
        }
        s.put("totalcount", users(rid).size());
        s.put("correctcount", correct);
        s.put("answeredcount", answers(r).size());
        return s;
    }

    static Map<String, Object> with(Map<String, Object> m, Object uid) {
        m.put("userid", uid);
        return m;
    }
}
