// Stand-in for the live open API (LiveApiServer paths): rooms, their socket addresses, user
// tokens and the cloud disk, answering in BaseResponse; the `token` header is a user token it
// issued (api/user/getToken) or a teacher's NIMToken from the teacher API's log-in.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static standin.StandIn.*;

class OpenApi {
    static final Map<String, JsonObject> TOKENS = new ConcurrentHashMap<>();
    /** Uploaded files by "<id>/<name>", served under /files/ of this server. */
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    /** The last cloud file id given: ids stay unique after deletes. */
    static long fileIds;

    static Object envelope(Object data, Object errorCode) {
        boolean ok = errorCode == null;
        return obj("timestamp", System.currentTimeMillis(), "status", ok ? 0 : 1, "errorCode", ok ? "0" : String.valueOf(errorCode),
                "errorMsg", ok ? "" : "error " + errorCode, "success", ok, "data", data);
    }

    /** The user of a token: {uid, nickName, avatarUrl}, or null. */
    static JsonObject user(String token) {
        JsonObject t = token == null ? null : find("teachers", "NIMToken", token);
        return t != null ? obj("uid", str(t, "teacherId"), "nickName", str(t, "teacherName"), "avatarUrl", str(t, "teacherHeadImage")) : TOKENS.get(String.valueOf(token));
    }

    interface U {
        Object handle(JsonObject user, Map<String, String> f, HttpExchange ex) throws Exception;
    }

    static Map<String, Handler> handlers() {
        Map<String, Handler> m = new LinkedHashMap<>();
        m.put("api/user/getToken", (ex, f) -> {
            String token = UUID.randomUUID().toString();
            TOKENS.put(token, obj("uid", f.get("uid"), "nickName", f.get("nickName"), "avatarUrl", f.get("avatarUrl")));
            return token;
        });
        put(m, "api/user/getUserInfo", (u, f, ex) -> obj("userId", str(u, "uid"), "nickname", str(u, "nickName"), "avatar_url", str(u, "avatarUrl"), "status", 1));
        put(m, "api/user/isInBlackList", (u, f, ex) -> filter("blacklist", str(u, "uid")).size() > 0);
        put(m, "api/user/getAgoraToken", (u, f, ex) -> agora(u, f.get("channelName")));
        put(m, "api/room/create", (u, f, ex) -> {
            String id = String.valueOf(100000 + list("rooms").size());
            list("rooms").add(obj("roomId", id, "title", f.get("title"), "liveType", f.get("liveType"), "owner", str(u, "uid")));
            return id;
        });
        put(m, "api/room/getStreamsByRoomId", (u, f, ex) -> streams(f.get("roomId")));
        put(m, "api/room/getStreamsAndAgoraInfo", (u, f, ex) -> obj("streamInfo", streams(f.get("roomId")), "agoraInfo", agora(u, f.get("channelName"))));
        put(m, "api/room/getOnlineUsers", (u, f, ex) -> {
            return slice(GSON.toJsonTree(RoomServer.users(f.get("roomId"))).getAsJsonArray(), Integer.parseInt(f.get("pageNo")), Integer.parseInt(f.get("pageSize")));
        });
        put(m, "api/wbRecordResource/listByRoomId", (u, f, ex) -> filter("wbRecords", f.get("room_id")));
        put(m, "api/yunpan/uploadFile", (u, f, ex) -> {
            byte[] body = body(ex);
            String raw = new String(body, StandardCharsets.ISO_8859_1), type = ex.getRequestHeaders().getFirst("Content-Type");
            // the file part ends at the first boundary after its headers: the common form fields come after it
            int part = raw.toLowerCase(java.util.Locale.ROOT).indexOf("filename=\""), head = raw.indexOf("\r\n\r\n", part);
            int end = raw.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), head);
            String fileName = new String(raw.substring(part + 10, raw.indexOf('"', part + 10)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            long id = ++fileIds;
            String key = id + "/" + fileName;
            FILES.put(key, java.util.Arrays.copyOfRange(body, head + 4, end));
            String url = CONF.getProperty("live.open.api.url") + "files/" + key;
            list("cloudFiles").add(obj("owner", str(u, "uid"), "id", id, "fileName", fileName, "size", String.valueOf(end - head - 4),
                    "lastModifyTime", String.valueOf(System.currentTimeMillis()), "url", url));
            return obj("url", url);
        });
        put(m, "api/yunpan/getFileList", (u, f, ex) -> {
            JsonArray mine = filter("cloudFiles", str(u, "uid"));
            int size = Integer.parseInt(f.get("pageSize")), page = Integer.parseInt(f.get("pageNo"));
            return obj("currentPage", page, "pageSize", size, "recordTotal", mine.size(), "pageTotal", (mine.size() + size - 1) / size,
                    "content", slice(mine, page, size));
        });
        put(m, "api/yunpan/deleteById", (u, f, ex) -> {
            for (JsonElement e : filter("cloudFiles", str(u, "uid")))
                if (str(e.getAsJsonObject(), "id").equals(f.get("userId"))) list("cloudFiles").remove(e);
            return null;
        });
        put(m, "api/yunpan/loginByScanning", (u, f, ex) -> {
            list("webLogins").add(obj("timer", f.get("timer"), "uid", str(u, "uid")));
            return null;
        });
        return m;
    }

    static void put(Map<String, Handler> m, String path, U h) {
        m.put(path, (ex, f) -> {
            JsonObject u = user(ex.getRequestHeaders().getFirst("token"));
            // a teacher who just registered certifies (uploads) before any session exists
            if (u == null && !path.endsWith("uploadFile")) throw new Fail("10006");
            return h.handle(u, f, ex);
        });
    }

    /** The entries of a list whose owner (uid / room_id) is key. */
    static JsonArray filter(String name, String key) {
        return TeacherApi.filter(name, o -> key.equals(str(o, "owner")) || key.equals(str(o, "uid")) || key.equals(str(o, "room_id")));
    }

    static JsonObject agora(JsonObject u, String channel) {
        return obj("agoraAppId", "stand-in", "agoraToken", Integer.toHexString((channel + str(u, "uid")).hashCode()));
    }

    /** The addresses of a room: socket.io signal and whiteboard servers, RTMP push and play on the same host. */
    static JsonObject streams(String roomId) {
        String host = URI.create(CONF.getProperty("room.socket.url")).getHost();
        JsonObject rtmp = obj("host", "rtmp://" + host + "/live/" + roomId);
        return obj("signal", obj("host", CONF.getProperty("room.socket.url")), "wb", obj("host", CONF.getProperty("wb.socket.url")),
                "rtmp", rtmp, "rtmp_push2", rtmp, "rtmp_play", rtmp, "conf", obj("host", ""), "hls", obj("host", ""), "flv_play", obj("host", ""));
    }
}
