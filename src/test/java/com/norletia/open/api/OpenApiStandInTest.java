package com.norletia.open.api;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.SocketProbe;

/** The live open API against the running stand-in server (stubs/server, started by .ci/run). */
public class OpenApiStandInTest {
    final OkHttpClient http = new OkHttpClient();

    JSONObject post(String token, String path, RequestBody body) throws Exception {
        Request r = new Request.Builder().url(SocketProbe.setting("live.open.api.url") + path).header("token", token).post(body).build();
        return new JSONObject(http.newCall(r).execute().body().string());
    }

    static FormBody form(String... kv) {
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        return b.build();
    }

    @Test
    public void roomAddressesAndCloudFilesNeedAnIssuedToken() throws Exception {
        assertEquals("10006", post("no-such-token", "api/room/getStreamsAndAgoraInfo", form("roomId", "1", "channelName", "1")).getString("errorCode"));
        String token = SocketProbe.token("u" + System.nanoTime());
        JSONObject info = post(token, "api/room/getStreamsAndAgoraInfo", form("roomId", "1", "channelName", "1")).getJSONObject("data");
        assertEquals(SocketProbe.setting("room.socket.url"), info.getJSONObject("streamInfo").getJSONObject("signal").getString("host"));
        assertEquals(SocketProbe.setting("wb.socket.url"), info.getJSONObject("streamInfo").getJSONObject("wb").getString("host"));

        RequestBody file = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uploadFile", "notes.pdf", RequestBody.create(MediaType.parse("application/octet-stream"), "%PDF-1.4")).build();
        String url = post(token, "api/yunpan/uploadFile", file).getJSONObject("data").getString("url");
        assertEquals("%PDF-1.4", http.newCall(new Request.Builder().url(url).build()).execute().body().string());
        JSONArray files = post(token, "api/yunpan/getFileList", form("pageNo", "1", "pageSize", "10")).getJSONObject("data").getJSONArray("content");
        assertEquals(1, files.length());
        assertEquals("notes.pdf", files.getJSONObject(0).getString("fileName"));
        post(token, "api/yunpan/deleteById", form("userId", files.getJSONObject(0).getString("id")));
        assertEquals(0, post(token, "api/yunpan/getFileList", form("pageNo", "1", "pageSize", "10")).getJSONObject("data").getJSONArray("content").length());
    }
}
