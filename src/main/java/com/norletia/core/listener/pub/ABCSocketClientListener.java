/*
 * Client-side contract for the room socket connection: options are bound, the room is connected to
 * or logged into with ABCRoomParams, then one method per room command sends it, most keyed by a
 * target uid and often a room id. Connection state, reconnecting and closing are exposed
 * alongside, and a whiteboard adapter supplies the separate whiteboard socket.
 */
package com.norletia.core.listener.pub;

import com.norletia.core.event.mo.ABCRoomParams;
import com.calsazo.livemeeting.sdk.model.StreamMo;

import io.socket.client.IO;

public interface ABCSocketClientListener {
    //设置连接参数
    void bindSocketOptions(IO.Options options);

    //连接所有的服务
    void connectToRoom(ABCRoomParams params);

    void connectToWb();

    void reConnectAll();

    void sendMsg(String msg);

    //获取用户列表
    void sendGetUserList();

    //踢出用户
    void sendKickedOutUser(String uid, String roomId);

    void sendEnableSpeak(boolean allow, String uid);

    void sendEnableChat(boolean allow, String uid);

    void requestUpMic();

    void requestDownMic();

    void acceptUpMic(String uid);

    void acceptDownMic(String uid);

    void sendStartRecord(String uid, String roomId);

    void sendStopRecord(String uid, String roomId);

    void sendFinishMeeting(String roomId);

    void sendInviteReqUser(String uid);

    /**
     * Approval is passed as an int here, unlike the boolean isApprove delivered to
     * ABCInteractiveListener.appRoveSpeakResponse.
     */
    void sendApproveSpeakReq(String uid, int isApprove);

    void sendSpeakerStreamNotify(String uid, int status);//发送流到互动教室

    void sendDownStreamNotify(String uid, int status);//发送观看人已经收到流到互动教室

    void sendStudentAnswer(int multi, String input,int questionId);

    void sendDatiDetailReq();

    void sendDispathQuestionCardReq(int cardType, int cardId,String cardLabel);

    void sendStopAnswer();

    void getUserInfo(int userRole, int netWorkStatus, String fromId);

    boolean isConnected();

    void close();

    StreamMo getAudioStream();

    void login(ABCRoomParams params);


    void setWhiteBoardAdapter(WhiteBoardAdapter adapter);
}
