/*
 * Gathers the models a socket client delivers into one blocking queue per class, so a test can
 * wait for the next model of a given class. It also reads settings from server.properties on the
 * test classpath and gets user tokens from the open API over plain HTTP.
 */
package standin;

import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.core.listener.OnResponseEvent;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Test helper for the stand-in server's sockets: what a socket client delivered, by class; the shipped server setting; user tokens. */
public class Responses implements OnResponseEvent {
    private final Map<Class<?>, BlockingQueue<Object>> got = new ConcurrentHashMap<>();

    private BlockingQueue<Object> of(Class<?> c) {
        // computeIfAbsent makes one queue per class whether the delivery or the waiting call comes
        // first, so neither side misses the other.
        return got.computeIfAbsent(c, k -> new LinkedBlockingQueue<>());
    }

    @Override
    public void onResponse(ABCSystemRoomActionModel model) {
        // Models are filed under their runtime class, so next() must be asked for that exact
        // class, not a superclass.
        of(model.getClass()).add(model);
    }

    /** The next delivered model of a class, waiting up to 5 s. */
    public <T> T next(Class<T> c) throws InterruptedException {
        Object o = of(c).poll(5, TimeUnit.SECONDS);
        if (o == null) throw new AssertionError("no " + c.getSimpleName());
        return c.cast(o);
    }

    public static String setting(String key) throws Exception {
        Properties p = new Properties();
        try (InputStream in = Responses.class.getResourceAsStream("/server.properties")) {
            // If server.properties isn't on the classpath, in is null and Properties.load throws a
            // NullPointerException.
            p.load(in);
        }
        return p.getProperty(key);
    }

    /** A user token issued by the open API. */
    public static String token(String uid) throws Exception {
        // The path is appended directly, so the live.open.api.url setting must end with a slash.
        Request r = new Request.Builder().url(setting("live.open.api.url") + "api/user/getToken")
                .post(new FormBody.Builder().add("uid", uid).add("nickName", "n" + uid).build()).build();
        // The token is the data field of the JSON reply; getString throws if the field is missing.
        return new org.json.JSONObject(new OkHttpClient().newCall(r).execute().body().string()).getString("data");
    }
}
