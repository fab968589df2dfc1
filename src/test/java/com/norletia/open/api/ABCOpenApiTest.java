/*
 * Runs ABCOpenApi.getStreamsAndAgoraInfo against a MockWebServer that returns queued JSON
 * envelopes. It checks that success false reaches onError with the numeric code, and checks the
 * path, token header and form fields of the request. It also checks token refresh: a 10006 reply
 * causes one refresh and one retry, and a second 10006 on that retry goes to onError. The counts
 * add up as follows. The four calls send 1 + 1 + 2 + 2 = 6 requests. The refresh callback runs
 * once when it is set (t1), then once for each call that meets 10006 (t2, t3), which makes 3.
 */
package com.norletia.open.api;

import android.os.Looper;

import com.norletia.common.api.ApiManager;
import com.norletia.open.api.callback.ABCCallBack;
import com.norletia.open.api.resp.StreamsAndAgoraInfoResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ABCOpenApiTest {

    private final MockWebServer server = new MockWebServer();

    /**
     * Sums up whichever callback fires as one string, so one assertEquals covers both the kind of
     * result and its content.
     */
    private static class Result extends ABCCallBack<StreamsAndAgoraInfoResp> {
        String outcome;

        @Override
        public void onError(int errorCode, String errMsg) {
            // The server sends errorCode as a string such as "10412", and it arrives here as an
            // int.
            outcome = "error " + errorCode + " " + errMsg;
        }

        @Override
        public void onSuccess(StreamsAndAgoraInfoResp resp) {
            outcome = "ok " + resp.data.streamInfo.signal.host;
        }
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 200 × 20 ms = 4 s. Each pass idles Robolectric's main looper so that a callback
     * posted to the main thread gets to run.
     */
    private String call(ABCOpenApi api) throws Exception {
        Result result = new Result();
        api.getStreamsAndAgoraInfo("r1", "r1", result);
        for (int i = 0; i < 200 && result.outcome == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.outcome;
    }

    @Test
    public void errorEnvelopesReachOnErrorAndAnExpiredTokenIsRefreshedOnce() throws Exception {
        ABCOpenApi api = new ABCOpenApi(RuntimeEnvironment.getApplication());
        // the same client, pointed at the test server instead of the shipped setting
        Field manager = ABCOpenApi.class.getDeclaredField("mApiManager");
        manager.setAccessible(true);
        ((ApiManager) manager.get(api)).addService(LiveApiServer.class, server.url("/").toString());
        final AtomicInteger refreshes = new AtomicInteger();
        // Each refresh returns t1, t2, … in order, so a request's token header shows which refresh
        // produced it.
        api.setTokenCallBack(new ABCOpenApi.OpenApiTokenCallBack() {
            @Override
            public String refreshToken() {
                return "t" + refreshes.incrementAndGet();
            }
        });
        // Setting the callback starts a first refresh off the test thread, so this waits up to 2 s
        // for t1 before any request is queued.
        for (int i = 0; i < 100 && !"t1".equals(api.getToken()); i++) {
            Thread.sleep(20);
        }
        String expired = "{\"success\":false,\"errorCode\":\"10006\",\"errorMsg\":\"expired\"}";

        server.enqueue(new MockResponse().setBody("{\"success\":false,\"errorCode\":\"10412\",\"errorMsg\":\"no app\"}"));
        assertEquals("error 10412 no app", call(api));
        RecordedRequest first = server.takeRequest();
        assertEquals("/api/room/getStreamsAndAgoraInfo", first.getPath());
        assertEquals("t1", first.getHeader("token"));
        String form = first.getBody().readUtf8();
        // The client adds deviceType and versionCode to the form by itself; only roomId comes from
        // the caller.
        assertTrue(form, form.contains("roomId=r1") && form.contains("deviceType=1") && form.contains("versionCode=3"));

        // a success carries "errorCode":null
        String ok = "{\"success\":true,\"errorCode\":null,\"data\":{\"streamInfo\":{\"signal\":{\"host\":\"http://127.0.0.1:1\"}}}}";
        server.enqueue(new MockResponse().setBody(ok));
        assertEquals("ok http://127.0.0.1:1", call(api));
        // Expired then ok: the first request fails with 10006, the token is refreshed to t2 and
        // the retry succeeds.
        server.enqueue(new MockResponse().setBody(expired));
        server.enqueue(new MockResponse().setBody(ok));
        assertEquals("ok http://127.0.0.1:1", call(api));
        // Skips the previous call's single request so the next two are this call's original (t1)
        // and its retry (t2).
        server.takeRequest();
        assertEquals("t1", server.takeRequest().getHeader("token"));
        assertEquals("t2", server.takeRequest().getHeader("token"));

        // Both replies are expired, so after one refresh (t3) and one retry the 10006 is passed to
        // onError rather than retried again.
        server.enqueue(new MockResponse().setBody(expired));
        server.enqueue(new MockResponse().setBody(expired));
        assertEquals("error 10006 expired", call(api));
        assertEquals(3, refreshes.get());
        assertEquals(6, server.getRequestCount());
    }
}
