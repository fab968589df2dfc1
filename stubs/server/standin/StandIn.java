// Stand-in server for the app's and the SDK's servers, which can't be had here: the teacher API
// and the live open API (JDK HttpServer), the room and the whiteboard socket.io servers
// (netty-socketio, Engine.IO v3). State lives in memory, seeded from stubs/server/data.json;
// addresses come from src/main/resources/server.properties. Start: stubs/server/run
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class StandIn {
    static final Gson GSON = new Gson();
    static final Properties CONF = new Properties();
    /** The whole state: teachers, students, orders, financeLogs, notifications, evaluations... */
    static JsonObject db;
    /** The seeded pictures and videos (banner, class replays), served under /media/. */
    static java.nio.file.Path media;

    /** Thrown by a handler with the error code the client knows. */
    static class Fail extends RuntimeException {
        final Object code;
        Fail(Object code) {
            super(String.valueOf(code));
            this.code = code;
        }
    }

    interface Handler {
        Object handle(HttpExchange ex, Map<String, String> form) throws Exception;
    }

    public static void main(String[] args) throws Exception {
        try (InputStream in = StandIn.class.getResourceAsStream("/server.properties")) {
            CONF.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        String data = args.length > 0 ? args[0] : "stubs/server/data.json";
        String text = new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8);
        for (String key : CONF.stringPropertyNames()) text = text.replace("${" + key + "}", CONF.getProperty(key)); // addresses of the setting
        text = text.replace("${now}", String.valueOf(System.currentTimeMillis())); // entries of this month
        db = JsonParser.parseString(text).getAsJsonObject();
        media = Paths.get(data).resolveSibling("media");
        http("teacher.api.url", TeacherApi.handlers(), TeacherApi::envelope);
        http("live.open.api.url", OpenApi.handlers(), OpenApi::envelope);
        RoomServer.start(port("room.socket.url"));
        WbServer.start(port("wb.socket.url"));
        System.out.println("stand-in server ready");
    }

    static int port(String key) {
        return URI.create(CONF.getProperty(key)).getPort();
    }

    interface Envelope {
        Object wrap(Object data, Object errorCode);
    }

    /** One HTTP server: POST path (without the leading '/') -> handler; the result goes in the envelope as JSON. */
    static void http(String key, Map<String, Handler> table, Envelope env) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port(key)), 0);
        server.createContext("/", ex -> {
            byte[] out;
            int status = 200;
            String type = "application/json; charset=utf-8";
            try {
                String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
                Handler h = table.get(path);
                if (h == null && path.startsWith("files/") && OpenApi.FILES.containsKey(path.substring(6))) {
                    out = OpenApi.FILES.get(path.substring(6));
                    type = "application/octet-stream";
                } else if (h == null && path.startsWith("media/") && Files.isRegularFile(media.resolve(path.substring(6)))) {
                    out = Files.readAllBytes(media.resolve(path.substring(6)));
                    type = path.endsWith(".mp4") ? "video/mp4" : "image/png";
                } else if (h == null && (path.startsWith("customerIndex/") || path.equals("test/testEDU"))) {
                    out = webPage(path, form(ex)).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else if (h == null) {
                    status = 404;
                    out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
                } else {
                    Object result;
                    try {
                        result = env.wrap(h.handle(ex, form(ex)), null);
                    } catch (Fail f) {
                        result = env.wrap(null, f.code);
                    }
                    out = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
                    System.out.println(ex.getRequestMethod() + " /" + path + " -> " + GSON.toJson(result));
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    /** A plain page of the web.url paths the app opens: its name and query; the agreement's "agree" link leads to /html/html. */
    static String webPage(String path, Map<String, String> query) {
        String more = path.endsWith("teacherAgreement") ? "<a href=\"/customerIndex/html/html\">agree</a>"
                : path.startsWith("test/") ? "<input type=\"file\" accept=\".ppt,.pdf\">" : "";
        return "<html><body><h1>" + path + "</h1><p>" + query.toString().replace("<", "&lt;") + "</p>" + more + "</body></html>";
    }

    static byte[] body(HttpExchange ex) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    /** The url-encoded form of a request (empty for other bodies, which the handler reads itself). */
    static Map<String, String> form(HttpExchange ex) throws java.io.IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String q = ex.getRequestURI().getRawQuery();
        String s = (q == null ? "" : q) + "&" + (ct != null && ct.startsWith("multipart/") ? "" : new String(body(ex), StandardCharsets.UTF_8));
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) form.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return form;
    }

    // small JSON helpers over the state

    static JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    static JsonObject find(String list, String key, Object value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static long num(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : (long) Double.parseDouble(s);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** Page (1-based) of a list. */
    static JsonArray slice(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return out;
    }

    /** A copy of o with the keys of more put over it. */
    static JsonObject with(JsonObject o, JsonObject more) {
        JsonObject c = o.deepCopy();
        for (Map.Entry<String, JsonElement> e : more.entrySet()) c.add(e.getKey(), e.getValue());
        return c;
    }
}
