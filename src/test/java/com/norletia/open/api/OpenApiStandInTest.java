/*
 * Runs ABCOpenApi against the server at the addresses in server.properties, so replies come from
 * real endpoints rather than queued bodies. The first test replaces the token with one the server
 * doesn't know. It expects a refresh, room addresses equal to the configured socket URLs, and then
 * a cloud upload, listing and removal. The second test gets a token directly, then calls the
 * blacklist, room creation, online users and records endpoints. It ends by uploading a file and
 * checking the final progress report. Got collects each answer and blocks until it arrives.
 */
package com.norletia.open.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
    /**
     * Holds the success value or an error text; await polls up to 250 × 20 ms = 5 s, idling the
     * main looper so callbacks posted there run.
     */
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
            // Error is checked before the success value, so a failed call shows the server's code
            // and message rather than just "no answer".
            assertEquals(null, error);
            assertNotNull("no answer", ok);
            return ok;
        }
    }

    @Test
    public void anUnknownTokenIsRefreshedAndTheRoomAddressesAndCloudCallsAnswer() throws Exception {
        ABCOpenApi api = new ABCOpenApi(RuntimeEnvironment.getApplication());
        // A uid taken from nanoTime, so each run asks for a token for a user not used before.
        final String uid = "u" + System.nanoTime();
        final AtomicInteger refreshes = new AtomicInteger();
        api.setToken(null); // the token is shared: wait below for the one the callback gives
        // Each refresh asks the server for a token for uid; refreshToken can't throw checked
        // exceptions, so failures are wrapped.
        api.setTokenCallBack(() -> {
            refreshes.incrementAndGet();
            try {
                return Responses.token(uid);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Waits up to 2 s for the token from the callback's first run.
        for (int i = 0; i < 100 && (api.getToken() == null || api.getToken().isEmpty()); i++) Thread.sleep(20);
        // Overwrites the valid token with one the server rejects, so the first request must fail
        // and cause a refresh.
        api.setToken("no-such-token");

        Got<StreamsAndAgoraInfoResp> info = new Got<>();
        api.getStreamsAndAgoraInfo("r1", "r1", info);
        assertEquals(Responses.setting("room.socket.url"), info.await().data.streamInfo.signal.host);
        assertEquals(Responses.setting("wb.socket.url"), info.ok.data.streamInfo.wb.host);
        // Two refreshes: the one when the callback was set and the one after the rejected token.
        assertEquals(2, refreshes.get());

        File pdf = File.createTempFile("notes", ".pdf");
        // The file has a .pdf suffix and starts with a PDF header line.
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        Got<FileUpLoadUpyResp> up = new Got<>();
        api.uploadCloud(pdf, up);
        up.await();
        Got<YunPanGetFileListResp> list = new Got<>();
        api.getCloudList(1, 10, list);
        Got<BaseResponse> removed = new Got<>();
        // Removes the first listed file, which relies on the list holding at least the file
        // uploaded just before.
        api.removeCloundList(list.await().data.content.get(0).id, removed);
        removed.await();
    }

    @Test
    public void roomsTokensBlacklistRecordsAndOnlineUsersAnswerAndUploadsReportProgress() throws Exception {
        ABCOpenApi api = new ABCOpenApi(RuntimeEnvironment.getApplication());
        GetUserTokenReq req = new GetUserTokenReq();
        req.uid = "u" + System.nanoTime();
        // testGetUserToken returns the response itself rather than using a callback, so the token
        // is in place before the first call below.
        api.setToken(api.testGetUserToken(req).body().data);
        Got<BlackResp> black = new Got<>();
        api.isInBlackList(black);
        black.await();

        Got<CreateRoomResp> room = new Got<>();
        api.createRoom("Algebra", room);
        Got<OnlineUserListResp> online = new Got<>();
        api.getOnLineUser(room.await().data, 1, 10, online);
        online.await();
        Got<RoomWBPacketResp> records = new Got<>();
        api.getRecordForRoomId("rec-room", records);
        records.await();

        final long[] progress = new long[2];
        // Keeps only the last onLoading report; the asserts below expect it to show the whole
        // file, total and current both 20000.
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
