/*
 * Room-level client on top of BaseSocket that logs in when the connection opens and turns method
 * calls into request models sent as socket events. Nearly every outgoing system request goes
 * through sendSystemAction, which finds the model's class in ABCRoomConfig.systemActionModels,
 * sets rid and uid, serializes with gson and emits under the tag's action name. registered() wires
 * incoming events to ResponseListener, which reports decoded models through mOnResponseEvent, or
 * to SystemActionListener, which calls handleSystemAction to unwrap extension payloads. The
 * instance also subscribes to ABCEventBus, so system and extension models posted on the bus are
 * sent on a background thread.
 */
package com.norletia.core.socket;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCExtRoomActionModel;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.norletia.core.action.ABCRoomConfig;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.core.bus.ABCEventBus;
import com.norletia.core.bus.ThreadMode;
import com.norletia.core.event.bus.event.ABCSendSystemEvent;
import com.norletia.core.event.room.req.AccreditSpeakerRequest;
import com.norletia.core.event.room.req.AnswerQuestionReq;
import com.norletia.core.event.room.req.ApplySpeakerRequest;
import com.norletia.core.event.room.req.ApproveSpeakRequest;
import com.norletia.core.event.room.req.DispatchQuestionCardReq;
import com.norletia.core.event.room.req.ExtraBroadcastedRequest;
import com.norletia.core.event.room.req.ExtraToUserRequest;
import com.norletia.core.event.room.req.FinishMeetingRequest;
import com.norletia.core.event.room.req.ForbidChatRequest;
import com.norletia.core.event.room.req.ForbidSpeakRequest;
import com.norletia.core.event.room.req.GetAnswerStatsReq;
import com.norletia.core.event.room.req.GetAttendeeListRequest;
import com.norletia.core.event.room.req.GetKeyFramesRequest;
import com.norletia.core.event.room.req.GetOnlineUsersReq;
import com.norletia.core.event.room.req.GetStreamListRequest;
import com.norletia.core.event.room.req.InviteSpeakRequest;
import com.norletia.core.event.room.req.KickedOutExRequest;
import com.norletia.core.event.room.req.LoginRequest;
import com.norletia.core.event.room.req.SendMsgRequest;
import com.norletia.core.event.room.req.StartRecordReq;
import com.norletia.core.event.room.req.StopAnswerReq;
import com.norletia.core.event.room.req.StopRecordReq;
import com.norletia.core.event.room.resp.ExtraBroadcastResponse;
import com.norletia.core.event.room.resp.ExtraToUserResponse;
import com.norletia.core.event.room.resp.SpeakerStreamNotify;
import com.norletia.core.listener.OnResponseEvent;
import com.calsazo.livemeeting.sdk.annotation.ABCExtActionTag;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.calsazo.livemeeting.sdk.annotation.Subscribe;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;

import java.util.HashMap;
import java.util.Map;

import org.norletia.common.util.util.ALog;

public class RoomSocket extends BaseSocket {
    /**
     * Last flag sent for each stream id, so updateSpeakerStream emits only when a stream's flag
     * changes.
     */
    private Map<String, Integer> streamFlags = new HashMap<>();
    private String userName;
    private String avatarUrl;
    private String userExt;
    //是否开启录制
    private int recordFlag;

    /**
     * Registers with the event bus at construction, so bus-posted models reach onSendSystemEvent
     * and sendExtAction; registered() registers again after each connect.
     */
    public RoomSocket(String rid, String uid, String t, int roleType, int recordFlag, OnResponseEvent mInnerOnResponseEvent) {
        super(rid, uid, t, roleType, mInnerOnResponseEvent);
        this.recordFlag = recordFlag;
        ABCEventBus.getDefault().register(this);
    }

    @Override
    public int getSocketType() {
        return 0;
    }

    /**
     * The login request copies these fields when the connection opens, so call this before
     * connecting; otherwise uname, avatarUrl and userExt are sent as null.
     */
    public void setUserInfo(String userName, String avatarUrl, String userExt) {
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.userExt = userExt;
    }

    @Override
    public void onConnection(Object... args) {
        // Logs in as soon as the socket connects, using the stored room, user, role and live type
        // plus the recordFlag given to the constructor.
        login(mRid, mUid, mRoleType, mLiveType, recordFlag);
    }

    /**
     * Requests are dropped without a log when mSocket or gson is null or when the model's class
     * has no entry in systemActionModels.
     */
    private void sendSystemAction(ABCSystemRoomActionModel model) {
        if (mSocket != null && gson != null && ABCRoomConfig.systemActionModels.containsKey(model.getClass())) {
            ABCSystemActionTag actionTag = ABCRoomConfig.systemActionModels.get(model.getClass());
            // rid and uid are set on the model before serialization, so every system request
            // carries this socket's room and user.
            model.rid = mRid;
            model.uid = mUid;
            String data = gson.toJson(model);
            // Only tags of type ABC_ROOM_SYSTEM whose method is REQ or ALL are emitted; a
            // RESP-only or EXPAND tag is serialized but not sent.
            if (actionTag != null && actionTag.type() == ABCActionType.ABC_ROOM_SYSTEM && (actionTag.method() == ABCMethodType.REQ || actionTag.method() == ABCMethodType.ALL)) {
                mSocket.emit(actionTag.actionName(), data, new RoomAckListener(this));
            }

        }
    }

    public void createOptions() {

    }

    @Override
    public void registered() {
        // connect() closes the previous socket, which also unregisters this one from the bus.
        ABCEventBus.getDefault().register(this);

        // Each registry entry gets at most one listener, chosen by its tag type; REQ-only entries
        // and entries of any other type get none.
        for (Map.Entry<?, ABCSystemActionTag> item : ABCRoomConfig.systemActionModels.entrySet()) {
            if (item != null) {
                if (item.getValue().type() == ABCActionType.ABC_ROOM_SYSTEM && (item.getValue().method() == ABCMethodType.RESP || item.getValue().method() == ABCMethodType.ALL)) {
                    // Room-system responses go to ResponseListener, which passes the decoded model
                    // to mOnResponseEvent.
                    mSocket.on(item.getValue().actionName(), new ResponseListener(this, item));
                } else if (item.getValue().type() == ABCActionType.EXPAND && (item.getValue().method() == ABCMethodType.RESP || item.getValue().method() == ABCMethodType.ALL)) {
                    // EXPAND responses go to SystemActionListener, which calls handleSystemAction
                    // to unwrap extension payloads.
                    mSocket.on(item.getValue().actionName(), new SystemActionListener(this, item));
                }
            }

        }
    }

    public void onStatus(int conn, int resp, int type, int len) {

    }


    /**
     * 被推荐观众授权接收是否成功回调
     *
     * @param accUid 被推荐观众uid
     * @param optUid 执行码
     * @param type   是否接受推荐
     */
    public void accreditSpeaker(String accUid, String optUid, int type) {
        // Sent only while isInteractive is set; otherwise the call does nothing.
        if (isInteractive) {
            AccreditSpeakerRequest req = new AccreditSpeakerRequest();
            req.optUid = optUid;
            req.accUid = accUid;
            req.type = type;
            sendSystemAction(req);
        }
    }

    /**
     * @param uid      用户ID
     * @param streamId 流ID
     * @param type     操作类型 撤销 1  上台 2
     * @param flag     状态 关闭9  开启1
     */
    public void updateSpeakerStream(String uid, String streamId, int type, int flag) {
        // Example: flag 1 for stream "s1" is sent and stored; a second call with flag 1 is
        // skipped; a later call with flag 9 is sent and replaces the stored value.
        Integer oFlag = streamFlags.get(streamId);
        if (oFlag == null || oFlag != flag) {
            // The flag is stored before sendSystemAction runs, so a repeat of the same flag is
            // skipped even if that earlier send did not emit.
            streamFlags.put(streamId, flag);
            SpeakerStreamNotify req = new SpeakerStreamNotify();
            req.uid = uid;
            req.streamId = streamId;
            req.type = type;
            req.flag = flag;
            req.roleType = mRoleType;
            //连接类型 1、rtmp  2、webrtc  3、mcu 4、sfu
            req.connType = 1;
            sendSystemAction(req);
        }
    }

    /**
     * 获取关键帧图片地址信息
     *
     * @param fuid     操作人id
     * @param tuid     获取这个人的关键帧信息
     * @param streamId 流id
     * @param type     流的类型 视频流0 屏幕共享流1，如果为视频流则返回地址中fprefix字段使用此值，以标识流类型
     */
    @Deprecated
    public void getKeyFrames(String fuid, String tuid, String streamId, int type) {
        // Like the other interactive-only requests, this is sent only while isInteractive is set.
        if (isInteractive) {
            GetKeyFramesRequest model = new GetKeyFramesRequest();
            model.fuid = fuid;
            model.tuid = tuid;
            model.streamId = streamId;
            model.type = type;
            sendSystemAction(model);
        }
    }

    /**
     * 结束直播
     *
     * @param uid
     */
    public void finishMeeting(String uid) {
        FinishMeetingRequest model = new FinishMeetingRequest();
        model.uid = uid;
        sendSystemAction(model);
    }

    /**
     * 踢人
     *
     * @param fuid 老师uid
     * @param tuid 被踢人uid
     */
    public void kickOutUser(String fuid, String tuid) {
        KickedOutExRequest req = new KickedOutExRequest();
        req.fuid = fuid;
        req.tuid = tuid;
        sendSystemAction(req);
    }

    /**
     * 发送聊天消息
     *
     * @param fuid 发信人uid
     * @param msg  发送的消息
     */
    public void sendMessage(String fuid, String msg) {
        SendMsgRequest req = new SendMsgRequest();
        req.fuid = fuid;
        req.msg = msg;
        sendSystemAction(req);
    }

    /**
     * 学生申请推流
     *
     * @param uid  用户uid
     * @param type stream流类型 0 视频流 1表示是屏幕分享流
     */
    public void applySpeaker(String uid, int type) {
        // A speaking request is sent only in interactive mode; otherwise the call is ignored.
        if (isInteractive) {
            ApplySpeakerRequest req = new ApplySpeakerRequest();
            req.uid = uid;
            req.type = type;
            sendSystemAction(req);
        }
    }

    /**
     * 请求流列表
     *
     * @param rid 房间id
     */
    public void getStreamList(String rid) {
        GetStreamListRequest req = new GetStreamListRequest();
        req.rid = rid;
        sendSystemAction(req);
    }

    /**
     * 请求出勤名单
     *
     * @param rid 房间id
     */
    public void getAttendeeList(String rid) {
        GetAttendeeListRequest req = new GetAttendeeListRequest();
        req.rid = rid;
        sendSystemAction(req);
    }

    /**
     * 客户端登录进入房间
     *
     * @param rid  房间ID
     * @param uid  用户id
     * @param role 用户角色
     */
    public void login(String rid, String uid, int role, int isLive, int isrecord) {
        // Called from onConnection with the constructor's values; the request is emitted only if
        // LoginRequest is in systemActionModels as a room-system request.
        LoginRequest req = new LoginRequest();

        req.rid = rid;
        req.uid = uid;
        // token comes from BaseSocket and is sent as the request's t field.
        req.t = token;
        req.uname = userName;
        req.userExt = userExt;
        req.avatarUrl = avatarUrl;
        req.roleType = role;
        // 设备类型，1表示PC端，2表示移动 端
        req.device = 2;
        req.wbseq = 0;
        req.liveType = isLive;
        req.isrecord = isrecord;
        ALog.e("sendLoginRequest", "rid " + rid + " uid " + uid + " isRecord " + isrecord);
        // The request still passes through sendSystemAction, which sets rid and uid on it from
        // mRid and mUid.
        sendSystemAction(req);
    }


    /**
     * 开始课堂录制
     * @param uid
     */
    public void startRecord(String rid, String uid) {
        StartRecordReq req = new StartRecordReq();
        req.rid = rid;
        req.uid = uid;
        sendSystemAction(req);
    }

    /**
     * 停止课堂录制
     * @param uid
     */
    public void stopRecord(String rid, String uid) {
        StopRecordReq req = new StopRecordReq();
        req.rid = rid;
        req.uid = uid;
        sendSystemAction(req);
    }

    /**
     * 销毁操作
     */
    @Override
    public void release() {
        // Drops the callback, leaves the event bus and closes the socket.
        mOnResponseEvent = null;
        ABCEventBus.getDefault().unregister(this);
        disconnect();
    }

    //审批发言申请
    public void approveSpeak(String s, int status) {
        ApproveSpeakRequest model = new ApproveSpeakRequest();
        // The sender is always this socket's mUid; String.valueOf turns a null target id into the
        // text "null".
        model.fuid = String.valueOf(mUid);
        model.tuid = String.valueOf(s);
        model.status = status;
        sendSystemAction(model);
    }

    //禁言
    public void forbidChat(boolean checked, String s) {
        ForbidChatRequest model = new ForbidChatRequest();
        model.fuid = String.valueOf(mUid);
        model.tuid = String.valueOf(s);
        // true maps to status 0 and false to 1, so checked gives 0.
        model.status = checked ? 0 : 1;
        sendSystemAction(model);
    }

    //禁麦
    public void forbidSpeak(boolean b, String s) {
        ForbidSpeakRequest model = new ForbidSpeakRequest();
        model.fuid = String.valueOf(mUid);
        model.tuid = String.valueOf(s);
        // Same mapping as forbidChat: true sends status 0, false sends 1.
        model.status = b ? 0 : 1;
        sendSystemAction(model);
    }

    //邀请发言
    public void inviteSpeak(String s) {
        InviteSpeakRequest model = new InviteSpeakRequest();
        model.fuid = String.valueOf(mUid);
        model.tuid = String.valueOf(s);
        sendSystemAction(model);
    }

    /**
     * Disconnects and closes the socket.
     */
    public void disconnect() {
        if (mSocket != null) {
            // disconnect runs before close; with no socket yet created the call does nothing.
            mSocket.disconnect();
            mSocket.close();
        }
    }

    public void setUid(String uid) {
        // Later requests and joinUserIds use the new id, since sendSystemAction reads mUid at send
        // time.
        mUid = uid;
    }

    //发起问卷
    public void dispatchQuestionCard(String fuid, String tuid, int type, int selectcount,String answers) {
        // The request carries type, selectcount and answers; rid and uid are set by
        // sendSystemAction.
        DispatchQuestionCardReq req = new DispatchQuestionCardReq();
        req.type = type;
        req.selectcount = selectcount;
        req.answers = answers;
        sendSystemAction(req);
    }

    //答题
    public void answerQuestion(int type, String answers,int seq) {
        // The request carries answers and seq, with rid and uid set on sending.
        AnswerQuestionReq req = new AnswerQuestionReq();
        req.answers = answers;
        req.seq = seq;
        sendSystemAction(req);
    }

    //停止答题
    public void stopAnswer() {
        StopAnswerReq req = new StopAnswerReq();
        sendSystemAction(req);
    }

    //请求答卷详情
    public void getAnswerStats() {
        GetAnswerStatsReq req = new GetAnswerStatsReq();
        sendSystemAction(req);
    }

    /**
     * Acts only while a socket exists and ABCLiveSDK.actionReceiveListener is set; models that are
     * neither extension wrapper type are ignored.
     */
    public void handleSystemAction(ABCSystemRoomActionModel model) {
        if (mSocket != null) {
            if (ABCLiveSDK.actionReceiveListener != null) {
                if (model instanceof ExtraBroadcastResponse) {
                    ExtraBroadcastResponse resp = (ExtraBroadcastResponse) model;
                    String actionName = resp.actionName;
                    // Every extension entry whose action name matches is decoded from resp.data
                    // into its own class; the loop does not stop at the first match.
                    for (Map.Entry<?, ABCExtActionTag> item : ABCRoomConfig.extActionModels.entrySet()) {
                        if (item.getValue().actionName().equals(actionName)) {
                            try {
                                ABCLiveSDK.actionReceiveListener.onRoomReceiveAction(item.getValue().actionName(), (ABCExtRoomActionModel) gson.fromJson(resp.data, (Class<?>) item.getKey()));
                            } catch (Exception e) {
                                // A decode failure for one entry is logged and the loop goes on
                                // with the next.
                                ALog.e("%1$s Deserialization error\t%2$s", item.getKey(), e.getMessage());
                            }
                        }
                    }
                } else if (model instanceof ExtraToUserResponse) {
                    // A targeted payload follows the same lookup but is reported through
                    // onToUserReceiveAction instead of onRoomReceiveAction.
                    ExtraToUserResponse resp = (ExtraToUserResponse) model;
                    String actionName = resp.actionName;
                    for (Map.Entry<?, ABCExtActionTag> item : ABCRoomConfig.extActionModels.entrySet()) {
                        if (item.getValue().actionName().equals(actionName)) {
                            try {
                                ABCLiveSDK.actionReceiveListener.onToUserReceiveAction(item.getValue().actionName(), (ABCExtRoomActionModel) gson.fromJson(resp.data, (Class<?>) item.getKey()));
                            } catch (Exception e) {
                                ALog.e("%1$s Deserialization error\t%2$s", item.getKey(), e.getMessage());
                            }
                        }
                    }
                }

            }
        } else {
            ALog.e("room is not connect");
        }
    }

    //事件管道
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSendSystemEvent(ABCSendSystemEvent event) {
        // Runs on a background thread from the bus; a null event or model is dropped, and any
        // other model goes through sendSystemAction's checks.
        if (event != null && event.model != null) {
            sendSystemAction(event.model);
        }
    }

    /**
     * Bus subscriber for extension models: the model's class must be in extActionModels, and it is
     * wrapped in a system request that carries it as JSON.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void sendExtAction(ABCExtRoomActionModel model) {
        if (model != null) {
            if (ABCRoomConfig.extActionModels.containsKey(model.getClass())) {
                ABCExtActionTag actionTag = ABCRoomConfig.extActionModels.get(model.getClass());
                if (ABCLiveSDK.actionSendListener != null) {
                    // The model returned by onSendReady replaces the original and is the one
                    // serialized and given to the ack; the action name still comes from the
                    // original class's tag.
                    model = ABCLiveSDK.actionSendListener.onSendReady(model);
                }
                // A tUid of -1 broadcasts to the room; any other value sends the action only to
                // that user.
                if (model.tUid != -1) {
                    ExtraToUserRequest req = new ExtraToUserRequest(actionTag.actionName(), model.tUid, gson.toJson(model));
                    emitRequest(req, model);
                } else {
                    ExtraBroadcastedRequest req = new ExtraBroadcastedRequest(actionTag.actionName(), gson.toJson(model));
                    emitRequest(req, model);
                }

            } else {
                ALog.e(String.format("please regsterAction %1$s", model.getClass().getSimpleName()));
            }
        } else {
            ALog.e("ABCExtRoomActionModel is empty");
        }

    }

    /**
     * Unlike sendSystemAction, no registry check runs here, and the ack reports the extension
     * model rather than the wrapper request.
     */
    private void emitRequest(ABCRoomActionRequest request, ABCExtRoomActionModel model) {
        // Each request goes out on the event name registered for its class.
        ABCSystemActionTag actionTag = ABCRoomConfig.systemActionModels.get(request.getClass());
        String data = gson.toJson(request);//发送
        mSocket.emit(actionTag.actionName(), data, new SendSuccessAck(this, model));
    }

    /**
     * 拉取在线用户
     * @param tag
     * @param extType
     * @param userLists
     */
    public void getOnlineUsers(int tag, int extType, String userLists) {
        // extType is sent in the request's extTag field; rid and uid are added on sending.
        GetOnlineUsersReq req = new GetOnlineUsersReq();
        req.tag = tag;
        req.extTag = extType;
        req.userIds = userLists;
        sendSystemAction(req);
    }

    /**
     * 拉取在线用户 过滤拉去到的用户
     */
    public void getOnlineUsersFiltered(int tag, String[] userLists) {
        // A null or empty id array sends nothing.
        if (userLists != null && userLists.length > 0) {
            // For tag 21 the caller's own uid is left out of the joined list; for any other tag
            // every id is kept.
            String ids = joinUserIds(tag == 21, userLists);
            GetOnlineUsersReq req = new GetOnlineUsersReq();
            req.tag = tag;
            req.userIds = ids;
            sendSystemAction(req);
        }
    }

    /**
     * 拉取分组在线用户
     *
     * @param tag       ABCGetOnlineUserFlagType 拉取在线用户标识
     * @param userLists 拉去到的用户id 逗号分隔
     * @param fid       分组id(教室ID)
     */
    public void getOnlineUsersByFid(int tag, String userLists, String fid) {
        // Unlike getOnlineUsers, no extTag is set; fid restricts the query to one group.
        GetOnlineUsersReq req = new GetOnlineUsersReq();
        req.tag = tag;
        req.userIds = userLists;
        req.fid = fid;
        sendSystemAction(req);
    }

    /**
     * Returns the ids joined by commas, or an empty string when every id is filtered out.
     */
    public String joinUserIds(boolean isSpeaker, String[] ids) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ids.length; i++) {
            // An id is dropped only when it equals mUid and isSpeaker is true; example: mUid "7",
            // ids {"7","8","9"}, isSpeaker true gives "8,9", and false gives "7,8,9".
            if (!ids[i].equals(mUid) || !isSpeaker) {
                // The comma goes before each kept id after the first, so the result has no leading
                // or trailing comma.
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(ids[i]);
            }
        }
        return sb.toString();
    }
}
