package standin;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.socket.client.IO;
import io.socket.client.Socket;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Test helper: a socket.io client of the stand-in server that keeps what each event brought. */
public class SocketProbe {
    public final Socket socket;
    private final Map<String, BlockingQueue<Object>> got = new ConcurrentHashMap<>();

    public SocketProbe(String urlKey, String... events) throws Exception {
        socket = IO.socket(setting(urlKey), new IO.Options());
        for (String e : events) {
            got.put(e, new LinkedBlockingQueue<>());
            socket.on(e, args -> got.get(e).add(args.length > 0 ? args[0] : ""));
        }
        socket.connect();
    }

    /** The next payload of an event (JSONObject or byte[]), waiting up to 5 s. */
    public Object next(String event) throws InterruptedException {
        Object o = got.get(event).poll(5, TimeUnit.SECONDS);
        if (o == null) throw new AssertionError("no " + event);
        return o;
    }

    public static String setting(String key) throws Exception {
        Properties p = new Properties();
        try (InputStream in = SocketProbe.class.getResourceAsStream("/server.properties")) {
            p.load(in);
        }
        return p.getProperty(key);
    }

    /** A user token of the open API. */
    public static String token(String uid) throws Exception {
        Request r = new Request.Builder().url(setting("live.open.api.url") + "api/user/getToken")
                .post(new FormBody.Builder().add("uid", uid).add("nickName", "u" + uid).build()).build();
        String body = new OkHttpClient().newCall(r).execute().body().string();
        return new org.json.JSONObject(body).getString("data");
    }
}
