/*
 * Plays another member of a room for the screen tests. The constructor makes sure the SDK instance
 * exists, registers WB_MULTI_COWORKERLIST_REQUEST as a system action, and builds a
 * WhiteBoardSocket for the user and room with a token from Responses. It then connects to the
 * wb.socket.url setting. Tests push whiteboard commands through send(), read what reaches this
 * user from the Responses passed in, and call close() at the end.
 */
package com.calsazo.livemeeting.sdk.domain;

import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.WB_MULTI_COWORKERLIST_REQUEST;
import com.wbkit.proto.WbProto3.WLNewCommand;

import org.robolectric.RuntimeEnvironment;

import standin.Responses;

/** Test helper: another user of a room, on the SDK's whiteboard socket against the stand-in server. */
public class OtherBoardUser {
    private final WhiteBoardSocket socket;

    public OtherBoardUser(String uid, String rid, Responses got) throws Exception {
        ABCLiveSDK.getInstance(RuntimeEnvironment.getApplication());
        ABCLiveSDK.regsterSystemAction(WB_MULTI_COWORKERLIST_REQUEST.class);
        socket = new WhiteBoardSocket(uid, Responses.token(uid), rid, 2, got);
        // The callbacks are empty because tests wait on the Responses instead.
        socket.setConnectListener(new WBConnectListener() {
            @Override
            public void onConnect() {
            }

            @Override
            public void onReconnect() {
            }
        });
        socket.connect(Responses.setting("wb.socket.url"), 1, null);
    }

    public void send(WLNewCommand.Builder command) {
        socket.sendDrawing(command);
    }

    public void close() {
        // The socket is released before it is closed.
        socket.release();
        socket.close();
    }
}
