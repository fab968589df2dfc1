/*
 * Holds one live room connection. Build gathers listeners and room params, and build() constructs
 * the session and calls connect(), which creates the socket client on first use and asks it to
 * join the room. Server replies come back as bus events on the main thread. Each @Subscribe
 * handler switches on the event's action code and calls one listener method, and it drops the
 * event when that listener is unset. A login success (user event action 0) creates the local video
 * and audio stream records, which the cloud video engine's notify callbacks later send over the
 * socket, while outgoing commands go straight to the socket client.
 */
package com.norletia.core.control;

import android.content.Context;
import android.text.TextUtils;

import com.norletia.core.bus.ThreadMode;
import com.norletia.core.define.StreamType;
import com.norletia.core.event.bus.ABCEventUtil;
import com.norletia.core.event.bus.ABCRoomSocketErrorCode;
import com.norletia.core.event.bus.event.ABCAddressEvent;
import com.norletia.core.event.bus.event.ABCAnswerEvent;
import com.norletia.core.event.bus.event.ABCConnectEvent;
import com.norletia.core.event.bus.event.ABCHostRoomStatusEvent;
import com.norletia.core.event.bus.event.ABCImMessageEvent;
import com.norletia.core.event.bus.event.ABCInterCoreEvent;
import com.norletia.core.event.bus.event.ABCRoomEvent;
import com.norletia.core.event.bus.event.ABCStreamEvent;
import com.norletia.core.event.bus.event.ABCUserEvent;
import com.norletia.core.event.mo.ABCRoomParams;
import com.norletia.core.listener.pub.ABCConnectListener;
import com.norletia.core.listener.pub.ABCICloudVideo;
import com.norletia.core.listener.pub.ABCICoreManagerCallBack;
import com.norletia.core.listener.pub.ABCLiveMsgListener;
import com.norletia.core.listener.pub.ABCLiveQAListener;
import com.norletia.core.listener.pub.ABCLiveUserListener;
import com.norletia.core.listener.pub.ABCLivingStatusListener;
import com.norletia.core.listener.pub.ABCSocketClientListener;
import com.norletia.core.listener.pub.ABCStreamListener;
import com.norletia.core.listener.pub.WhiteBoardAdapter;
import com.norletia.open.api.model.ABCUserMo;
import com.calsazo.livemeeting.sdk.annotation.Subscribe;
import com.calsazo.livemeeting.sdk.biz.core.PrefUtils;
import com.calsazo.livemeeting.sdk.model.StreamMo;

import io.socket.client.IO;

import org.norletia.common.util.util.ALog;

/**
 * Session facade for one live room: it owns the socket client, forwards bus events to the
 * registered listeners, and receives stream callbacks from the cloud video engine. It binds itself
 * to the event bus on construction, unbinds in release(), and binds again on a connect() after release().
 */
public class ABCRoomSession implements ABCICoreManagerCallBack {
    /**
     * Passed to ABCRoomControlImpl when the socket client is first created.
     */
    private Context context;

    /**
     * Created in connect() through initSocket. release() closes it but keeps the reference, so a
     * connect() after release reuses this instance.
     */
    private ABCSocketClientListener socketClient;
    /**
     * Set through setCloudVideo and cleared by release(). Handlers that drive it skip their call
     * while it is null.
     */
    private ABCICloudVideo cloudVideo;

    private ABCLiveMsgListener msgListener;
    private ABCLiveUserListener userListener;
    private ABCLiveQAListener qaListener;
    private WhiteBoardAdapter whiteBoardAdapter;
    private ABCStreamListener streamListener;
    private ABCLivingStatusListener livingStatusListener;
    private ABCConnectListener connectListener;

    /**
     * Copied from roomParams.uid in connect(). It is used to build the stream ids and in
     * sendFinishMeeting.
     */
    private String uid;
    private int roleType;

    /**
     * Both stay null until a login success event runs initStreams. Until then sendDownStreamNotify
     * and sendSpeakerStreamNotify send nothing.
     */
    private StreamMo videoStream;
    private StreamMo audioStream;

    /**
     * Must be set before connect(), which reads roomParams.uid, and before address or login events
     * arrive, because those read rid.
     */
    private ABCRoomParams roomParams;

    /**
     * Set by release() so that the next connect() knows to bind to the bus again. It starts false
     * because the constructor already binds.
     */
    private boolean released;

    public void release() {
        // The callback is cleared before cloudVideo.release(), so the engine no longer holds this
        // session as its callback while it shuts down.
        if (cloudVideo != null) {
            cloudVideo.registeredCallBack(null);
            cloudVideo.release();
            cloudVideo = null;
        }
        if (socketClient != null) {
            socketClient.close();
        }
        // After unBind, no @Subscribe handler here receives events until connect() binds again.
        ABCEventUtil.unBind(this);
        released = true;
    }

    /**
     * Registers this session as the engine's callback, which is how the engine reaches
     * sendDownStreamNotify and sendSpeakerStreamNotify.
     */
    void setCloudVideo(ABCICloudVideo cloudVideo) {
        this.cloudVideo = cloudVideo;
        if (this.cloudVideo != null) {
            this.cloudVideo.registeredCallBack(this);
        }
    }

    void setMsgListener(ABCLiveMsgListener msgListener) {
        this.msgListener = msgListener;
    }

    void setUserListener(ABCLiveUserListener userListener) {
        this.userListener = userListener;
    }

    void setLivingStatusListener(ABCLivingStatusListener livingStatusListener) {
        this.livingStatusListener = livingStatusListener;
    }

    void setQaListener(ABCLiveQAListener qaListener) {
        this.qaListener = qaListener;
    }

    void setWhiteBoardAdapter(WhiteBoardAdapter whiteBoardAdapter) {
        this.whiteBoardAdapter = whiteBoardAdapter;
    }

    void setConnectListener(ABCConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    void setStreamListener(ABCStreamListener streamListener) {
        this.streamListener = streamListener;
    }

    /**
     * Binding here is why released correctly starts as false; only a connect() after release()
     * binds again.
     */
    public ABCRoomSession(Context context) {
        this.context = context;
        ABCEventUtil.bind(this);
    }

    /**
     * Builds the ids as rid_uid_V0 and rid_uid_A0, so rid "r1" and uid "u9" give "r1_u9_V0" and
     * "r1_u9_A0". Each call replaces both records, and it needs the roomParams and uid that
     * connect() sets up.
     */
    private void initStreams() {
        videoStream = new StreamMo();
        videoStream.streamId = roomParams.rid + "_" + this.uid + "_V0";
        videoStream.type = StreamType.VIDEO.value();
        videoStream.roleType = roleType;
        videoStream.uid = this.uid;

        audioStream = new StreamMo();
        audioStream.streamId = roomParams.rid + "_" + this.uid + "_A0";
        audioStream.type = StreamType.AUDIO.value();
        audioStream.roleType = roleType;
        audioStream.uid = this.uid;
    }

    /**
     * Needs the socketClient created by connect(). The ABCUserEvent carrying loginResp is handled
     * as action 0 in onUserEvent.
     */
    public void login() {
        socketClient.login(roomParams);
    }

    public void sendStartRecord(String action, String recordId) {
        socketClient.sendStartRecord(action, recordId);
    }

    public void sendStopRecord(String action, String recordId) {
        socketClient.sendStopRecord(action, recordId);
    }

    /**
     * forceNew false lets socket.io share a manager for the same host instead of always opening a
     * new one. reconnection true makes the client retry on its own after a drop.
     */
    private void initSocket() {
        socketClient = new ABCRoomControlImpl(context, true);
        IO.Options options = new IO.Options();
        options.forceNew = false;
        options.reconnection = true;
        socketClient.bindSocketOptions(options);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgorageEvent(ABCInterCoreEvent abcInterCoreEvent) {
        if (cloudVideo != null) {
            cloudVideo.onInitICloudVideoToken(abcInterCoreEvent.appid, abcInterCoreEvent.token);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerEvent(ABCAnswerEvent event) {
        if (qaListener != null) {
            // Actions 1 to 7 each pick one qaListener method and the matching field of the event.
            // Any other action does nothing.
            switch (event.action) {
                case 1:
                    qaListener.processDispatchCardRsp(event.dispatchQuestionCardRsp);
                    break;
                case 2:
                    qaListener.processNewCard(event.newQuestionCard);
                    break;
                case 3:
                    qaListener.processAnswerQuestionRsp(event.answerQuestionRsp);
                    break;
                case 4:
                    qaListener.processAnswerNotify(event.answerQuestionNotify);
                    break;
                case 5:
                    qaListener.processStopAnswerNotify(event.stopAnswerNotify);
                    break;
                case 6:
                    qaListener.processStopAnswerRsp(event.stopAnswerRsp);
                    break;
                case 7:
                    qaListener.processGetAnswerResp(event.answerStats);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onABCConnectEvent(ABCConnectEvent event) {
        if (connectListener != null) {
            // Actions 0 and 3 both report success, -1 reports an error and 2 reports reconnecting.
            // Any other action is ignored, and event.type is passed through unchanged.
            switch (event.action) {
                case -1:
                    ALog.w("连接失败");
                    connectListener.onConnectError(event.type);
                    break;
                case 0:
                    connectListener.onConnectSuccess(event.type);
                    break;
                case 2:
                    ALog.w("连接通道超时 重新连接中...");
                    connectListener.onReConnectIng(event.type);
                    break;
                case 3:
                    connectListener.onConnectSuccess(event.type);
                    break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ABCImMessageEvent event) {
        if (msgListener != null) {
            msgListener.onImMsgRec(event.msgMo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomEvent(ABCRoomEvent event) {
        if (livingStatusListener != null) {
            // -1 is posted by StreamInfoCallBack.onError and becomes error 10401. -2 is posted by
            // RoomCloseTask and becomes status 3001. -3 closes the room.
            switch (event.action) {
                case -1:
                    livingStatusListener.onError(10401, "", "join room fail");
                    break;
                case -2:
                    livingStatusListener.onStatusChange(3001);
                    break;
                case -3:
                    livingStatusListener.onRoomClose();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHostStatusEvent(ABCHostRoomStatusEvent event) {
        if (livingStatusListener != null)
            livingStatusListener.onHostStatusChange(event.userMo, event.status);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ABCUserEvent event) {
        // This check runs before the userListener guard, so error 10403 reaches
        // livingStatusListener even when no userListener is set. The switch has no case for -1, so
        // nothing else follows.
        if (event.action == -1) {
            ALog.e("异地登录 \t" + event.userId);
            if (livingStatusListener != null) {
                livingStatusListener.onError(10403);
            }
        }
        if (userListener == null) return;
        switch (event.action) {
            case -2:
                userListener.onKickedOutUser(event.userId, event.fid, -2);
                break;
            case 0:
                // initStreams runs before the listener is told, so the stream ids exist by the
                // time the engine's notify callbacks can send them. event.loginResp must be
                // non-null here.
                initStreams();
                socketClient.connectToWb();
                userListener.onLoginSuccess(event.loginResp.getUserMo());
                break;
            case 1:
                // Each joined user is reported, and then the room count, which is reported even
                // when userMos is null.
                if (event.userMos != null) {
                    for (ABCUserMo userMo : event.userMos) {
                        userListener.onUsersJoin(userMo);
                    }
                }
                userListener.onRoomUserNums(event.userCount);
                break;
            case 2:
                // ids takes priority: when present, each id leaves with reason 1. Otherwise a
                // single userMo leaves with reason 5, but only if its roleType is 5. The user
                // count is reported in both cases.
                if (event.ids != null) {
                    for (String id : event.ids) {
                        userListener.onUserLeave(id, 1);
                    }
                } else if (event.userMo != null && event.userMo.roleType == 5) {
                    if (userListener != null) {
                        userListener.onUserLeave(event.userMo.uid, 5);
                    }
                }
                userListener.onRoomUserNums(event.userCount);
                break;
            case 3:
            case 17:
            case 20:
            case 21:
                // A list is preferred over the single userMo, and the action code itself is passed
                // as the status.
                if (event.userMos != null) {
                    for (ABCUserMo mo : event.userMos) {
                        userListener.onUserStatusChange(mo, event.action);
                    }
                } else if (event.userMo != null) {
                    userListener.onUserStatusChange(event.userMo, event.action);
                }
                break;
            case 4:
                if (event.userMo != null) {
                    // A different initiator means someone else removed the user, so the change
                    // goes to onUserPassive. A missing fUserMo or the same uid counts as the user
                    // leaving on their own. For fUserMo.uid "a" and userMo.uid "b", onUserPassive
                    // runs.
                    if (event.fUserMo != null && !TextUtils.equals(event.fUserMo.uid, event.userMo.uid)) {
                        ALog.d(String.format("%s\t用户被%s\t踢下麦", event.userMo.uid, event.fUserMo.uid));
                        userListener.onUserPassive(event.fUserMo, event.userMo, event.action);
                    } else {
                        ALog.d("用户主动下麦:\t" + event.userId + " event.invite" + event.invite);
                        userListener.onUserStatusChange(event.userMo, event.action);
                    }
                }
                break;
            case 5:
                // ustatus 1 / 0 is reported as status change 18 / 19
                if (event.userMos != null) {
                    // Any ustatus other than 1 or 0 produces no call.
                    for (ABCUserMo mo : event.userMos) {
                        if (mo.ustatus == 1) {
                            userListener.onUserStatusChange(mo, 18);
                        } else if (mo.ustatus == 0) {
                            userListener.onUserStatusChange(mo, 19);
                        }
                    }
                }
                break;
            case 6:
            case 7:
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
                // All seven actions share one call, and the action code tells the listener which
                // passive change it was.
                userListener.onUserPassive(event.fUserMo, event.userMo, event.action);
                break;
            case 265:
                // 265 is the same code that getUsersInfoForIds passes to getUserInfo, and
                // event.what is handed on unchanged.
                userListener.onUsersInfo(event.what, event.userMos);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressResp(ABCAddressEvent addressEvent) {
        // Only action 1 is handled; StreamInfoCallBack posts it once both RTMP addresses are
        // known. Without cloudVideo the addresses are dropped.
        if (addressEvent.action == 1 && cloudVideo != null) {
            String starmarHost = addressEvent.rtmpPushAddress.host;
            String playUrl = addressEvent.rtmpPlayAddress.host;
            if (!starmarHost.contains("?")) {
                starmarHost = String.format("%1$s?roomId=%2$s&token=%3$s&isrecord=%4$d", addressEvent.rtmpPushAddress.host, roomParams.rid, PrefUtils.getInstace().getUserToken(), addressEvent.isRecord);
            }
            ALog.d("rtmp_url", "RTMP pushUrl URL==> \t" + starmarHost, "playUrl" + playUrl);
            cloudVideo.setAddress(starmarHost, playUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamEvent(ABCStreamEvent streamEvent) {
        // 991 and 992 also start or stop audio playback in cloudVideo before telling the listener.
        // The video actions 993 and 994 only notify the listener, and -1 reports that there is no
        // stream.
        switch (streamEvent.action) {
            case 993:
                if (streamListener != null)
                    streamListener.onVideoStreamJoin(streamEvent.userMo);
                break;
            case 994:
                if (streamListener != null)
                    streamListener.onVideoStreamClose(streamEvent.userMo);
                break;
            case 991:
                if (cloudVideo != null)
                    cloudVideo.playAudioStream(streamEvent.userMo);
                if (streamListener != null)
                    streamListener.onAudioStreamJoin(streamEvent.userMo);
                break;
            case 992:
                if (cloudVideo != null)
                    cloudVideo.closeAudioStream(streamEvent.userMo);
                if (streamListener != null)
                    streamListener.onAudioStreamClose(streamEvent.userMo);
                break;
            case -1:
                if (streamListener != null)
                    streamListener.onStreamNoting();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(ABCRoomSocketErrorCode event) {
        if (livingStatusListener != null)
            livingStatusListener.onError(event != null ? event.code : -10000);
    }

    public void sendFinishMeeting() {
        // Sends the uid that connect() took from roomParams.
        if (socketClient != null)
            socketClient.sendFinishMeeting(uid);
    }

    /**
     * 获取房间内的人数
     */
    public void sendGetRoomUserList() {
        if (socketClient != null)
            socketClient.sendGetUserList();
    }

    public void reConnectAll() {
        if (socketClient != null)
            socketClient.reConnectAll();
    }

    public void sendApproveSpeakReq(String uid, int speakStatus) {
        if (socketClient != null)
            socketClient.sendApproveSpeakReq(uid, speakStatus);
    }

    /**
     * 设置禁言
     *
     * @param isProhibitWord 是否禁言 true 禁言 false解除禁言
     */
    public void sendEnableChat(boolean isProhibitWord, String uid) {
        if (socketClient != null)
            socketClient.sendEnableChat(isProhibitWord, uid);
    }

    /**
     * 自由发言
     *
     * @param isFreedom 是否是自由发言 true 自由发言 false解除自由发言
     */
    public void sendEnableSpeak(boolean isFreedom, String uid) {
        if (socketClient != null)
            socketClient.sendEnableSpeak(isFreedom, uid);
    }

    /**
     * 邀请上麦
     *
     * @param uid 邀请某人上麦
     */
    public void sendInviteReqUser(String uid) {
        if (socketClient != null)
            socketClient.sendInviteReqUser(uid);
    }

    /**
     * 踢出
     *
     * @param uid    被踢者
     * @param reason 踢出原因
     */
    public void sendKitOutUser(String uid, String reason) {
        if (socketClient != null)
            socketClient.sendKickedOutUser(uid, reason);
    }

    /**
     * Like login and the record senders, these question and answer senders need connect() to have
     * created socketClient first.
     */
    public void sendDispathQuestionCardReq(int questionId, int questionNo, String options) {
        socketClient.sendDispathQuestionCardReq(questionId, questionNo, options);
    }

    public void sendStudentAnswer(int questionId, String answers, int questionNo) {
        socketClient.sendStudentAnswer(questionId, answers, questionNo);
    }

    public void accreditSpeak(String uid, boolean isAgree) {
        // true accepts the up mic request for the given uid, and false accepts the down mic
        // request.
        if (isAgree) {
            socketClient.acceptUpMic(uid);
        } else {
            socketClient.acceptDownMic(uid);
        }
    }

    public void connect() {
        // Rebinding is needed only after release(), since the constructor already bound. Without
        // it no handler would receive bus events.
        if (released) {
            ABCEventUtil.bind(this);
            released = false;
        }
        // The client is created once, and later calls keep the same one.
        if (socketClient == null) {
            initSocket();
        }
        // The white board adapter is handed to the client before connectToRoom, so it is in place
        // when the room connection starts.
        if (whiteBoardAdapter != null) {
            socketClient.setWhiteBoardAdapter(whiteBoardAdapter);
        }
        // roomParams must be set or this throws NullPointerException. The uid taken here is what
        // initStreams and sendFinishMeeting use.
        this.uid = roomParams.uid;
        socketClient.connectToRoom(roomParams);
    }


    /**
     * 申请上麦 或下麦
     *
     * @param reqSpeak true:上麦 false:下麦
     */
    public void requestSpeak(boolean reqSpeak) {
        if (socketClient != null) {
            if (reqSpeak) {
                socketClient.requestUpMic();
            } else {
                socketClient.requestDownMic();
            }
        }
    }

    /**
     * 发送消息
     */
    public void sendMessage(String message) {
        // Empty or null messages, and calls with no client, are ignored without a report.
        if (TextUtils.isEmpty(message) || socketClient == null) return;
        socketClient.sendMsg(message);
    }

    /**
     * 获取信息
     */
    public void getUsersInfoForIds(int sendCount, String ids) {
        // Empty ids skip the request, and the reply comes back through case 265 of onUserEvent.
        if (TextUtils.isEmpty(ids)) return;
        socketClient.getUserInfo(265, sendCount, ids);
    }

    public void sendStopAnswer() {
        socketClient.sendStopAnswer();
    }

    public void sendDatiDetailReq() {
        socketClient.sendDatiDetailReq();
    }


    @Override
    public void sendDownStreamNotify(int type) {
        if (type == StreamType.VIDEO.value()) {
            if (videoStream != null) socketClient.sendDownStreamNotify(videoStream.streamId, type);
        } else {
            if (audioStream != null) socketClient.sendDownStreamNotify(audioStream.streamId, type);
        }
    }

    @Override
    public void sendSpeakerStreamNotify(int type) {
        if (type == StreamType.VIDEO.value()) {
            if (videoStream != null) socketClient.sendSpeakerStreamNotify(videoStream.streamId, type);
        } else {
            if (audioStream != null) socketClient.sendSpeakerStreamNotify(audioStream.streamId, type);
        }
    }

    /**
     * Must be called before connect() when the session is not made through Build.
     */
    public void setAbcRoomParams(ABCRoomParams roomParams) {
        this.roomParams = roomParams;
    }


    /**
     * Collects settings in a RoomListeners config, and build() then creates, fills and connects
     * the session in one step.
     */
    public static class Build {

        /**
         * Settings are kept here until build() applies them to the new session.
         */
        private RoomListeners config = new RoomListeners();

        public Build() {

        }

        public Build setRoomParams(ABCRoomParams roomParams) {
            config.roomParams = roomParams;
            return this;
        }

        public Build setImMsgListener(ABCLiveMsgListener msgListener) {
            this.config.msgListener = msgListener;
            return this;
        }

        public Build setUserListener(ABCLiveUserListener userListener) {
            this.config.userListener = userListener;
            return this;
        }

        public Build setLiveStatusListener(ABCLivingStatusListener livingStatusListener) {
            this.config.livingStatusListener = livingStatusListener;
            return this;
        }

        public Build setLiveQAListener(ABCLiveQAListener qaListener) {
            this.config.qaListener = qaListener;
            return this;
        }

        public Build setWhiteBoardAdapter(WhiteBoardAdapter whiteBoardAdapter) {
            this.config.whiteBoardListener = whiteBoardAdapter;
            return this;
        }

        public Build setStreamListener(ABCStreamListener streamListener) {
            config.streamListener = streamListener;
            return this;
        }

        public Build setCloudeView(ABCICloudVideo cloudeView) {
            this.config.cloudVideo = cloudeView;
            return this;
        }

        public Build setABCConnectListener(ABCConnectListener connectListener) {
            this.config.connectListener = connectListener;
            return this;
        }

        /**
         * The constructor binds the bus, applyTo copies the config into the session, and
         * roomParams is checked only after that. A missing setRoomParams therefore throws here
         * instead of letting connect() fail on roomParams.uid.
         */
        public ABCRoomSession build(Context context) {
            ABCRoomSession session = new ABCRoomSession(context);
            config.applyTo(session);
            if (session.roomParams == null) {
                throw new RuntimeException("RoomParams 缺失 请设置 setRoomParams (please must set setRoomParams)");
            }
            session.connect();
            return session;
        }
    }

}
