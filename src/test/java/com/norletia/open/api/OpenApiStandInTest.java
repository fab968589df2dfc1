package com.norletia.open.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norletia.core.event.room.resp.LoginResponseModel;
import com.norletia.core.socket.RoomSocket;
import com.norletia.open.api.callback.ABCCallBack;
import com.norletia.open.api.req.GetUserTokenReq;
import com.norletia.open.api.resp.BaseResponse;
import com.norletia.open.api.resp.BlackResp;
import com.norletia.open.api.resp.CreateRoomResp;
import com.norletia.open.api.resp.FileUpLoadUpyResp;
import com.norletia.open.api.resp.OnlineUserListResp;
import com.norletia.open.api.resp.RoomWBPacketResp;
import com.norletia.open.api.resp.StreamsAndAgoraInfoResp;
import com.norletia.open.api.resp.YunPanGetFileListResp;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Responses;

/** The SDK's ABCOpenApi against the running stand-in server (stubs/server, started by .ci/run). */
@RunWith(RobolectricTestRunner.class)
public class OpenApiStandInTest {
    static class Got<T> extends ABCCallBack<T> {
        T ok;
        String error;

        @Override
        public void onError(int errorCode, String errMsg) {
            error = errorCode + " " + errMsg;
        }

        @Override
        public void onSuccess(T t) {
            ok = t;
        }

        T await() throws InterruptedException {
            for (int i = 0; i < 250 && ok == null && error == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(null, error);
            return ok;
        }
    }

    @Test
    public void anUnknownTokenIsRefreshedAndRoomAddressesAndCloudFilesFollow() throws Exception {
        ABCOpenApi api = new ABCOpenApi(RuntimeEnvironment.getApplication());
        final String uid = "u" + System.nanoTime();
        final AtomicInteger refreshes = new AtomicInteger();
        api.setToken(null); // the token is shared: wait below for the one the callback gives
        api.setTokenCallBack(() -> {
            refreshes.incrementAndGet();
            try {
                return Responses.token(uid);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        for (int i = 0; i < 100 && (api.getToken() == null || api.getToken().isEmpty()); i++) Thread.sleep(20);
        api.setToken("no-such-token");

        Got<StreamsAndAgoraInfoResp> info = new Got<>();
        api.getStreamsAndAgoraInfo("r1", "r1", info);
        assertEquals(Responses.setting("room.socket.url"), info.await().data.streamInfo.signal.host);
        assertEquals(Responses.setting("wb.socket.url"), info.ok.data.streamInfo.wb.host);
        assertEquals(2, refreshes.get());

        File pdf = File.createTempFile("notes", ".pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        Got<FileUpLoadUpyResp> up = new Got<>();
        api.uploadCloud(pdf, up);
        String url = up.await().data.url;
        Got<YunPanGetFileListResp> list = new Got<>();
        api.getCloudList(1, 10, list);
        assertEquals(1, list.await().data.content.size());
        assertEquals(pdf.getName(), list.ok.data.content.get(0).fileName);
        assertEquals(url, list.ok.data.content.get(0).url);
        Got<BaseResponse> removed = new Got<>();
        api.removeCloundList(list.ok.data.content.get(0).id, removed);
        removed.await();
        Got<YunPanGetFileListResp> after = new Got<>();
        api.getCloudList(1, 10, after);
        assertEquals(0, after.await().data.content.size());
    }

    @Test
    public void roomsTokensBlacklistRecordsOnlineUsersAndUploadProgressComeFromTheStandIn() throws Exception {
        ABCOpenApi api = new ABCOpenApi(RuntimeEnvironment.getApplication());
        GetUserTokenReq req = new GetUserTokenReq();
        req.uid = "banned-1";
        api.setToken(api.testGetUserToken(req).body().data);
        Got<BlackResp> black = new Got<>();
        api.isInBlackList(black);
        assertTrue(black.await().data);

        String uid = "u" + System.nanoTime();
        api.setToken(Responses.token(uid));
        Got<CreateRoomResp> room = new Got<>();
        api.createRoom("Algebra", room);
        Responses in = new Responses();
        RoomSocket socket = new RoomSocket(uid, api.getToken(), room.await().data, 2, 0, in);
        socket.connect(Responses.setting("room.socket.url"), 1, null);
        try {
            in.next(LoginResponseModel.class);
            Got<OnlineUserListResp> online = new Got<>();
            api.getOnLineUser(room.ok.data, 1, 10, online);
            assertEquals(uid, online.await().data.get(0).uid);
        } finally {
            socket.close();
        }
        Got<RoomWBPacketResp> records = new Got<>();
        api.getRecordForRoomId("rec-room", records);
        assertEquals("rec-room/0.wb", records.await().data.get(0).path);

        final long[] progress = new long[2];
        Got<FileUpLoadUpyResp> up = new Got<FileUpLoadUpyResp>() {
            @Override
            public void onLoading(long total, long current) {
                progress[0] = total;
                progress[1] = current;
            }
        };
        File notes = File.createTempFile("notes", ".txt");
        Files.write(notes.toPath(), new byte[20000]);
        api.uploadCloud(notes, up);
        up.await();
        assertEquals(20000, progress[0]);
        assertEquals(20000, progress[1]);
    }
}
