/*
 * Runs one room session over a RoomSocket and an optional whiteboard driver, turning each room
 * action into a socket call. connectToRoom must run first: it stores the room, user and role,
 * builds the event dispatcher and socket, and requests stream info through loadRtmpStream with a
 * StreamInfoCallBack holding this controller. login then connects the socket with socketToken, and
 * connectToWb connects the whiteboard with whiteBoardToken. Each send method does nothing while
 * socketClient is null, which is the case before connectToRoom and after close.
 */
package com.norletia.core.control;

import android.content.Context;
import android.text.TextUtils;

import com.norletia.core.define.StreamType;
import com.norletia.core.event.mo.ABCRoomParams;
import com.norletia.core.listener.RoomSocketListener;
import com.norletia.core.listener.pub.ABCSocketClientListener;
import com.norletia.core.listener.pub.WhiteBoardAdapter;
import com.norletia.core.socket.RoomSocket;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.calsazo.livemeeting.sdk.biz.core.PrefUtils;
import com.calsazo.livemeeting.sdk.model.StreamMo;

import io.socket.client.IO;

import org.norletia.common.util.util.ALog;

public class ABCRoomControlImpl implements RoomSocketListener, ABCSocketClientListener {

    private String roomId;
    private String userId;
    /**
     * Role sent on connect; stays 1 until connectToRoom or login copies params.roleType.
     */
    private int roleType = 1;
    RoomSocket socketClient;
    /**
     * Package-visible tokens read by login, the reconnect paths and connectToWb; no code in this
     * class assigns them, and while one is empty its reconnect path fetches stream info again
     * instead.
     */
    String socketToken;
    String whiteBoardToken;
    /**
     * Public Runnable built around this controller, for outside code to run or post.
     */
    public Runnable pollTask = new RoomCloseTask(ABCRoomControlImpl.this);
    private RoomEventDispatcher socketListener;
    private WhiteBoardAdapter whiteBoardAdapter;
    private boolean interactive = false;
    Context context;
    /**
     * Copied from params.isRecord; the socket gets params.isRecord directly when it is created.
     */
    int recordFlag;

    public ABCRoomControlImpl(Context context, boolean isInteractive) {
        interactive = isInteractive;
        this.context = context;
    }

    @Override
    public void close() {
        // The socket is closed before it is released, and once it is nulled every forwarding
        // method below skips its call.
        if (socketClient != null) {
            socketClient.close();
            socketClient.release();
            socketClient = null; // a stream-info reply that comes after leaving must not connect it again
        }

        // The whiteboard driver is closed and released but the adapter still holds it, so later
        // checks on the driver see it as non-null.
        if (whiteBoardAdapter != null && whiteBoardAdapter.getWhiteBoardDrive() != null) {
            whiteBoardAdapter.getWhiteBoardDrive().close();
            whiteBoardAdapter.getWhiteBoardDrive().release();
        }
    }

    @Override
    public void sendFinishMeeting(String uid) {
        if (socketClient != null) {
            socketClient.finishMeeting(uid);
        }
    }

    @Override
    public void bindSocketOptions(IO.Options options) {
    }

    @Override
    public void reConnectAll() {
        // Socket first, then whiteboard; each side acts only if it exists and is not connected.
        reconnectSocket();
        reconnectWhiteBoard();
    }

    private void reconnectSocket() {
        if (socketClient != null) {
            if (!socketClient.isConnected()) {
                if (!TextUtils.isEmpty(socketToken)) {
                    socketClient.connect();
                } else {
                    loadRtmpStream(roomId, roleType);
                }
            }
        }
    }

    private void reconnectWhiteBoard() {
        if (whiteBoardAdapter != null && whiteBoardAdapter.getWhiteBoardDrive() != null) {
            if (!whiteBoardAdapter.getWhiteBoardDrive().isConnected()) {
                if (!TextUtils.isEmpty(whiteBoardToken)) {
                    whiteBoardAdapter.getWhiteBoardDrive().connect();
                } else {
                    // Both reconnect paths can reach loadRtmpStream, so one reConnectAll with both
                    // sides down and both tokens empty sends two stream-info requests.
                    loadRtmpStream(roomId, roleType);
                }
            }
        }
    }

    @Override
    public void login(final ABCRoomParams params) {
        roleType = params.roleType;
        // Uses the userId stored by connectToRoom, not anything in params; before connectToRoom
        // both socketListener and socketClient are null, so only roleType changes.
        if (socketListener != null) {
            socketListener.setLocalUid(userId);
        }

        if (socketClient != null) {
            socketClient.setUserInfo(params.name, params.avatar, params.useExt);
            // An already-open socket is disconnected before the new connect.
            if (socketClient.isConnected()) {
                socketClient.disconnect();
            }
            socketClient.setUid(userId);
            socketClient.connect(socketToken, roleType, null);
        }
    }

    @Override
    public void connectToRoom(final ABCRoomParams params) {
        roleType = params.roleType;
        roomId = params.rid;
        userId = params.uid;
        recordFlag = params.isRecord;

        // A new dispatcher is made on each call, but an existing socket is kept with the
        // dispatcher and ids it was built with, since only a null socket is replaced.
        socketListener = new RoomEventDispatcher(this, userId, roomId);
        if (socketClient == null) {
            socketClient = new RoomSocket(userId, ABCLiveSDK.getInstance(context).getApiServer().getToken(), roomId, params.liveType, params.isRecord, socketListener);
            socketClient.setIsInteractive(interactive);
        }

        socketClient.setUserInfo(params.name, params.avatar, params.useExt);

        // The driver is set up here only if setWhiteBoardAdapter ran earlier and the adapter has
        // no driver yet.
        if (whiteBoardAdapter != null && whiteBoardAdapter.getWhiteBoardDrive() == null) {
            whiteBoardAdapter.initWhiteBoardAdapter(ABCLiveSDK.getInstance(context).getApiServer().getToken(), userId, roomId, params.liveType, roleType);
        }
        // Runs last, after the socket and whiteboard exist; the callback gets this controller and
        // the role.
        loadRtmpStream(roomId, roleType);
    }

    @Override
    public void connectToWb() {
        // Connects only with a token, an adapter with a driver and no open connection, so repeated
        // calls and sessions without a whiteboard do nothing.
        if (!TextUtils.isEmpty(whiteBoardToken) && whiteBoardAdapter != null && whiteBoardAdapter.getWhiteBoardDrive() != null && !whiteBoardAdapter.getWhiteBoardDrive().isConnected()) {
            // The driver gets the API server token, while connect below takes the separate
            // whiteBoardToken.
            whiteBoardAdapter.getWhiteBoardDrive().setToken(ABCLiveSDK.getInstance(context).getApiServer().getToken());
            whiteBoardAdapter.getWhiteBoardDrive().connect(whiteBoardToken, roleType, null);
        }
    }

    @Override
    public void getUserInfo(int type, int page, String uid) {
        if (socketClient != null) {
            socketClient.getOnlineUsers(type, page, uid);
        }
    }

    private void loadRtmpStream(final String rid, final int roleType) {
        ALog.d("getRtmpStream start");
        // The room id fills both of the first two arguments; the callback gets the roleType
        // parameter, not the field.
        ABCLiveSDK.getInstance(context).getApiServer().getStreamsAndAgoraInfo(rid, rid, new StreamInfoCallBack(this, roleType));
    }

    @Override
    public boolean isConnected() {
        if (socketClient != null) {
            return socketClient.isConnected();
        }
        // Without a socket this reports false; the whiteboard connection does not affect the
        // result.
        return false;
    }

    @Override
    public void sendKickedOutUser(String uid, String targetUid) {
        if (socketClient != null) {
            socketClient.kickOutUser(userId, uid);
        }
    }

    @Override
    public RoomSocket getSocket() {
        return socketClient;
    }

    /**
     * Returns the interactive flag from the constructor.
     */
    @Override
    public boolean isInteractive() {
        return interactive;
    }

    @Override
    public void requestUpMic() {
        if (socketClient != null) {
            // Flag 1 here asks to go up; requestDownMic sends 0 for down.
            socketClient.applySpeaker(userId, 1);
        }
    }

    @Override
    public void requestDownMic() {
        if (socketClient != null) {
            socketClient.applySpeaker(userId, 0);
        }
    }

    @Override
    public void acceptUpMic(String uid) {
        if (socketClient != null) {
            // Target uid first, then the local userId; 1 here and 0 in acceptDownMic.
            socketClient.accreditSpeaker(uid, userId, 1);
        }
    }

    @Override
    public void acceptDownMic(String uid) {
        if (socketClient != null) {
            socketClient.accreditSpeaker(uid, userId, 0);
        }
    }

    @Override
    public void sendSpeakerStreamNotify(String rtmpId, int state) {
        if (socketClient != null) {
            // Last argument 1 here and 0 in sendDownStreamNotify tells the two notices apart; both
            // send the local userId.
            socketClient.updateSpeakerStream(userId, rtmpId, state, 1);
        }
    }

    @Override
    public void sendDownStreamNotify(String rtmpId, int state) {
        if (socketClient != null) {
            socketClient.updateSpeakerStream(userId, rtmpId, state, 0);
        }
    }

    @Override
    public void sendMsg(String content) {
        if (socketClient != null) {
            socketClient.sendMessage(userId, content);
        }
    }


    /**
     * Not part of the interface; forwards width, height, kbps and fps as given.
     */
    public void sendStreamStatus(int width, int height, int usedKbps, int fps) {
        if (socketClient != null) {
            socketClient.onStatus(width, height, usedKbps, fps);
        }
    }

    @Override
    public void sendGetUserList() {
        if (socketClient != null) {
            socketClient.getAttendeeList(roomId);
        }
    }

    @Override
    public StreamMo getAudioStream() {
        StreamMo stream = new StreamMo();
        // For roomId "r1" and userId "u2" the id is "r1_u2_A"; before connectToRoom both are null
        // and string concatenation gives "null_null_A".
        stream.streamId = roomId + "_" + userId + "_A";
        stream.type = StreamType.AUDIO.value();
        stream.uid = userId;
        return stream;
    }

    @Override
    public void sendApproveSpeakReq(String userId, int state) {
        if (socketClient != null) {
            socketClient.approveSpeak(userId, state);
        }
    }

    @Override
    public void sendEnableChat(boolean enable, String userId) {
        if (socketClient != null) {
            socketClient.forbidChat(enable, userId);
        }
    }

    @Override
    public void sendEnableSpeak(boolean enable, String userId) {
        if (socketClient != null) {
            socketClient.forbidSpeak(enable, userId);
        }
    }

    @Override
    public void sendInviteReqUser(String userId) {
        if (socketClient != null) {
            socketClient.inviteSpeak(userId);
        }
    }

    @Override
    public void sendDispathQuestionCardReq(int cardId, int duration, String cardName) {
        if (socketClient != null) {
            // Besides the local userId, sends the user token from PrefUtils rather than the API
            // server token used elsewhere.
            socketClient.dispatchQuestionCard(userId, PrefUtils.getInstace().getUserToken(), cardId, duration, cardName);
        }
    }

    @Override
    public void sendStudentAnswer(int type, String content, int questionId) {
        if (socketClient != null) {
            socketClient.answerQuestion(type, content, questionId);
        }
    }

    @Override
    public void sendStopAnswer() {
        if (socketClient != null) {
            socketClient.stopAnswer();
        }
    }

    @Override
    public void sendDatiDetailReq() {
        if (socketClient != null) {
            socketClient.getAnswerStats();
        }
    }

    @Override
    public void setWhiteBoardAdapter(WhiteBoardAdapter whiteBoardAdapter) {
        // Must be set before connectToRoom for the driver to be set up there; a later call only
        // swaps the reference.
        this.whiteBoardAdapter = whiteBoardAdapter;
    }

    @Override
    public void sendStartRecord(String liveID, String uid) {
        if (socketClient != null) {
            // liveID and uid go through as passed; the stored roomId and userId are not added.
            socketClient.startRecord(liveID, uid);
        }
    }

    @Override
    public void sendStopRecord(String liveID, String uid) {
        if (socketClient != null) {
            socketClient.stopRecord(liveID, uid);
        }
    }

}
