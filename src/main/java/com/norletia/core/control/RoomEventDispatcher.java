/*
 * Turns each signalling model from the room socket into bus events for the layers above, keeping a
 * per-instance user cache that the handlers read and several update in place. onResponse checks
 * the model's runtime type against a fixed chain of response classes and calls one handler. The
 * numeric status codes posted on a cache hit are the same codes passed to the socket lookup on a
 * miss, and handleOnlineUsers later posts by tag using those same code families. Every comparison
 * with the local uid uses the value from the constructor until setLocalUid replaces it.
 */
package com.norletia.core.control;

import android.text.TextUtils;

import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.core.define.ABCConstants;
import com.norletia.core.define.StreamType;
import com.norletia.core.event.bus.ABCEventUtil;
import com.norletia.core.event.bus.event.ABCAnswerEvent;
import com.norletia.core.event.bus.event.ABCHostRoomStatusEvent;
import com.norletia.core.event.bus.event.ABCImMessageEvent;
import com.norletia.core.event.bus.event.ABCRoomEvent;
import com.norletia.core.event.bus.event.ABCStreamEvent;
import com.norletia.core.event.bus.event.ABCUserEvent;
import com.norletia.core.event.bus.event.AskEvent;
import com.norletia.core.event.bus.status.ABCStreamStatus;
import com.norletia.core.event.bus.status.ABCUserStatus;
import com.norletia.core.event.room.resp.AccreditSpeakerResponse;
import com.norletia.core.event.room.resp.AnswerQuestionNotify;
import com.norletia.core.event.room.resp.AnswerQuestionRsp;
import com.norletia.core.event.room.resp.ApplySpeakerResponse;
import com.norletia.core.event.room.resp.ApproveSpeakResponse;
import com.norletia.core.event.room.resp.CloseRoomResponse;
import com.norletia.core.event.room.resp.DispatchQuestionCardRsp;
import com.norletia.core.event.room.resp.FinishMeetingResponse;
import com.norletia.core.event.room.resp.ForbidChatResponse;
import com.norletia.core.event.room.resp.ForbidSpeakResponse;
import com.norletia.core.event.room.resp.GetAnswerStatsRsp;
import com.norletia.core.event.room.resp.GetOnlineUsersResp;
import com.norletia.core.event.room.resp.GetStreamListResponse;
import com.norletia.core.event.room.resp.HandUserStatusChange;
import com.norletia.core.event.room.resp.InviteSpeakResponse;
import com.norletia.core.event.room.resp.KickedOutExResponse;
import com.norletia.core.event.room.resp.KickedOutResponse;
import com.norletia.core.event.room.resp.LoginResponseModel;
import com.norletia.core.event.room.resp.NewQuestionCard;
import com.norletia.core.event.room.resp.SendMsgResponse;
import com.norletia.core.event.room.resp.SpeakerStreamNotify;
import com.norletia.core.event.room.resp.StopAnswerNotify;
import com.norletia.core.event.room.resp.StopAnswerRsp;
import com.norletia.core.event.room.resp.UserJoinListResponseModel;
import com.norletia.core.event.room.resp.UserLeaveResponse;
import com.norletia.core.listener.OnResponseEvent;
import com.norletia.core.listener.RoomSocketListener;
import com.norletia.open.api.model.ABCUserMo;
import com.calsazo.livemeeting.sdk.model.ImMsgMo;
import com.calsazo.livemeeting.sdk.model.StreamMo;

import java.util.ArrayList;

import org.norletia.common.util.util.ALog;

/**
 * Routes each signalling message from the room socket to a handler that updates the uid-keyed user
 * cache and posts a bus event. When a referenced user is not cached yet, it asks the socket to
 * look the user up (getOnlineUsersFiltered or getOnlineUsersByFid) with the same status code instead of posting the
 * event.
 */
public class RoomEventDispatcher implements OnResponseEvent {

  private static final String TAG = "ABCRoomEventRespEvent";
  /**
   * Supplies the socket used for user lookups and the stream-list request, and the
   * interactive-mode check and mic request used at login.
   */
  private RoomSocketListener listener;
  /**
   * Compared with uids in incoming messages to tell the local user's own events from remote ones.
   */
  private String localUid;
  private String roomId;
  /**
   * Created fresh per dispatcher, so a uid is known only once a message handled by this instance
   * has cached it.
   */
  private UserCache userCache;

  public RoomEventDispatcher(RoomSocketListener listener, String localUid, String roomId) {
    this.listener = listener;
    this.localUid = localUid;
    this.roomId = roomId;
    this.userCache = new UserCache();
  }

  @Override
  public void onResponse(ABCSystemRoomActionModel actionModel) {
    ALog.d("接受到 信令消息 开始解析" + actionModel);
    //通知业务层
    if (actionModel instanceof LoginResponseModel) {
      //登录
      handleLogin((LoginResponseModel) actionModel);
    } else if (actionModel instanceof GetStreamListResponse) {
      //  播发流列表
      handleStreamList(((GetStreamListResponse) actionModel).streams);
    } else if (actionModel instanceof ApplySpeakerResponse) {
      //申请发言
      handleApplySpeaker((ApplySpeakerResponse) actionModel);
    } else if (actionModel instanceof AccreditSpeakerResponse) {
      //被点名 发言
      handleAccreditSpeaker((AccreditSpeakerResponse) actionModel);
    } else if (actionModel instanceof SpeakerStreamNotify) {
      //发言播发流
      handleSpeakerStream((SpeakerStreamNotify) actionModel);
    } else if (actionModel instanceof UserLeaveResponse) {
      //离开列表
      UserLeaveResponse response = (UserLeaveResponse) actionModel;
      // Bulk leave: every listed id is dropped from the cache and one event carries the whole
      // list, and userMo is not read in this case.
      if (response.ids != null) {
        userCache.removeUserIds(response.ids);
      }
      if (response.ids != null) {
        ABCEventUtil.sendEvent(ABCUserEvent.obtainUserLeave(response.ids, response.onlineCount));
      } else {
        // Single leave: with neither ids nor userMo set, the message posts nothing.
        if (response.userMo != null) {
          userCache.removeUser(response.userMo.uid);
          // A departing host also gets a HOST_LEAVE status event, posted before the generic leave
          // event.
          if (response.userMo.roleType == ABCUserMo.HOST_TYPE) {
            ABCEventUtil.sendEvent(
                ABCHostRoomStatusEvent.obtainHostStatusChange(response.userMo, ABCConstants.HOST_LEAVE));
          }
          ABCEventUtil.sendEvent(ABCUserEvent.obtainUserLeave(response.userMo, response.onlineCount));
        }
      }
    } else if (actionModel instanceof SendMsgResponse) {
      //接受到消息处理
      handleSendMsg((SendMsgResponse) actionModel);
    } else if (actionModel instanceof KickedOutResponse) {
      //账号在其他设备登录
      handleKickedOut((KickedOutResponse) actionModel);
    } else if (actionModel instanceof KickedOutExResponse) {

      KickedOutExResponse response = (KickedOutExResponse) actionModel;

      // Only result 1 is reported; any other result is ignored.
      if (response.result == 1) {
        notifyKickedOut(response.fuid, response.tuid);
      }
    } else if (actionModel instanceof FinishMeetingResponse) {

      handleFinishMeeting((FinishMeetingResponse) actionModel);
    } else if (actionModel instanceof CloseRoomResponse) {

      handleCloseRoom();
    } else if (actionModel instanceof ForbidChatResponse) {
      //禁言
      ForbidChatResponse response = (ForbidChatResponse) actionModel;

      // status 1 lifts the chat ban (isForbid false); every other value imposes it.
      if (response.status == 1) {
        handleForbidChat(response.fuid, response.tuid, false);
      } else {
        handleForbidChat(response.fuid, response.tuid, true);
      }
    } else if (actionModel instanceof ForbidSpeakResponse) {
      //禁麦
      ForbidSpeakResponse response = (ForbidSpeakResponse) actionModel;
      // Same convention as the chat ban: status 1 lifts, anything else forbids.
      if (response.status == 1) {
        handleForbidSpeak(response.fuid, response.tuid, false);
      } else {

        handleForbidSpeak(response.fuid, response.tuid, true);
      }
    } else if (actionModel instanceof InviteSpeakResponse) {

      InviteSpeakResponse response = (InviteSpeakResponse) actionModel;
      //邀请发言
      handleInviteSpeak(response.fuid, response.tuid, response.status);
    } else if (actionModel instanceof ApproveSpeakResponse) {

      ApproveSpeakResponse response = (ApproveSpeakResponse) actionModel;
      // Only status 1 counts as approval (jump true, code 8); any other status gives code 7.
      if (response.status != 1) {
        handleApproveSpeak(response.fuid, response.tuid, false);
      } else {
        handleApproveSpeak(response.fuid, response.tuid, true);
      }
    } else if (actionModel instanceof DispatchQuestionCardRsp) {
      //分发新问题卡
      handleDispatchQuestionCard((DispatchQuestionCardRsp) actionModel);
    } else if (actionModel instanceof NewQuestionCard) {
      //新问题卡
      handleNewQuestionCard((NewQuestionCard) actionModel);
    } else if (actionModel instanceof AnswerQuestionRsp) {
      //回答问题
      handleAnswerQuestion((AnswerQuestionRsp) actionModel);
    } else if (actionModel instanceof AnswerQuestionNotify) {
      //回答通知
      handleAnswerQuestionNotify((AnswerQuestionNotify) actionModel);
    } else if (actionModel instanceof GetAnswerStatsRsp) {
      //答题统计
      handleAnswerStats((GetAnswerStatsRsp) actionModel);
    } else if (actionModel instanceof StopAnswerRsp) {
      //答题结束
      handleStopAnswer((StopAnswerRsp) actionModel);
    } else if (actionModel instanceof StopAnswerNotify) {
      //答题结束
      handleStopAnswerNotify((StopAnswerNotify) actionModel);
    } else if (actionModel instanceof UserJoinListResponseModel) {
      // 当前加入
      handleUserJoin((UserJoinListResponseModel) actionModel);
    } else if (actionModel instanceof GetOnlineUsersResp) {
      //获取当前在线
      handleOnlineUsers((GetOnlineUsersResp) actionModel);
    } else if (actionModel instanceof HandUserStatusChange) {
      //获取当前举手
      HandUserStatusChange handleModel = (HandUserStatusChange) actionModel;
      // The users are cached before the event, so later messages naming them hit the cache; code 5
      // is the same one posted when a speaker application is granted.
      userCache.addUsers(handleModel.userMos);
      ABCEventUtil.sendEvent(ABCUserEvent
          .obtainGetUserResp(5,
              handleModel.userMos));
    } else {
      // Unmatched models are wrapped whole in an AskEvent rather than dropped.
      ABCEventUtil.sendEvent(new AskEvent(actionModel));
    }
  }

  private void handleUserJoin(UserJoinListResponseModel actionModel) {

    if (actionModel.userMo != null) {
      // Must be read before putUser below; after it the uid would always be found and HOST_IN
      // could never fire. A host who is already cached gets no second HOST_IN.
      boolean isJoin = userCache.getUser(actionModel.userMo.uid) == null;
      if (isJoin && actionModel.userMo.roleType == ABCUserMo.HOST_TYPE) {
        ABCEventUtil
            .sendEvent(ABCHostRoomStatusEvent.obtainHostStatusChange(actionModel.userMo, ABCConstants.HOST_IN));
      }
      userCache.putUser(actionModel.userMo);
    }
    // Posted even when userMo is null, carrying only ids and onlineCount, with userMos left null.
    ABCUserEvent join = (ABCUserEvent) ABCUserEvent.obtainUserJoin(actionModel.ids, actionModel.onlineCount);
    // ABCRoomSession hands userMos to onUsersJoin
    join.userMos = actionModel.userMo != null ? java.util.Collections.singletonList(actionModel.userMo) : null;
    ABCEventUtil.sendEvent(join);
  }

  /**
   * Sends the uids with status code what. With no listener or no socket the request is skipped,
   * and no event is posted for the message that needed these users.
   */
  private void notifyCallback(int what, String[] tmp) {
    if (listener != null && listener.getSocket() != null) {
      listener.getSocket().getOnlineUsersFiltered(what, tmp);
    }
  }

  /**
   * The target uid (second, tuid at every call site) is passed before the acting uid (first,
   * fuid). There is the same silent skip without a listener or socket.
   */
  private void notifyCallbackPair(int what, String first, String second) {
    if (listener != null && listener.getSocket() != null) {
      listener.getSocket().getOnlineUsersByFid(what, second, first);
    }
  }

  /**
   * The list is cached under the tag before any event is sent. User-status tags carry either the
   * full list or, when an acting user fUserMo is present, only the first entry paired with
   * fUserMo. Stream-status tags use only the first entry. The reply to getUsersInfoForIds (265)
   * carries the whole list and its extTag. An empty list only updates the cache.
   */
  private void handleOnlineUsers(GetOnlineUsersResp model) {
    if (model.userList != null) {
      // Caching runs for every tag, including tags that match none of the branches below and so
      // post nothing.
      ABCUserEvent.putAllForTag(userCache, model.tag, model.userList);
      if (ABCUserStatus.isUserStatus(model.tag)) {
        if (model.fUserMo != null) {
          userCache.putUser(model.fUserMo);
          // An empty list posts nothing, though fUserMo has already been cached.
          if (model.userList.size() > 0) {
            ABCEventUtil.sendEvent(
                ABCUserEvent.obtainOptFUserResp(model.tag, model.extTag, model.userList.get(0),
                    model.fUserMo));
          }
        } else {
          ABCEventUtil.sendEvent(ABCUserEvent.obtainGetUserResp(model.tag, model.userList));
        }
      } else if (ABCStreamStatus.isStreamStatus(model.tag)) {
        if (model.userList.size() > 0) {
          ABCEventUtil.sendEvent(ABCStreamEvent.obtain(model.tag, model.userList.get(0)));
        }
      } else if (model.tag == ABCConstants.EXT_GET) {
        ABCUserEvent info = ABCUserEvent.obtainGetUserResp(model.tag, model.userList);
        // extTag replaces the EXT_GET tag in what, so receivers see extTag as the event code.
        info.what = model.extTag;
        ABCEventUtil.sendEvent(info);
      }
    }
  }

  /**
   * Later comparisons in the stream, speaker, apply and kick handlers use this uid; messages
   * handled earlier used the constructor value.
   */
  public void setLocalUid(String loginUid) {
    this.localUid = loginUid;
  }

  /***********************************************************************  信令解析 *************************************************/

  public void handleLogin(LoginResponseModel model) {
    // Only result 1 is success. On success the steps run in order: the speaker lookup, the
    // stream-list request, the host mic request, then the success event, and the local user is
    // cached last.
    if (model.result == 1) {
      //如果当前登录成功
      if (model.getSpeakUserIds() != null && model.getSpeakUserIds().length > 0) {
        // Users already speaking are requested under code 21; no event for them is posted here.
        notifyCallback(21, model.getSpeakUserIds());
      }

      // 订阅消息
      if (listener.getSocket() != null) {
        // Skipped without a socket. Note that listener itself is dereferenced here and at the
        // interactive check.
        listener.getSocket().getStreamList(roomId);
      }

      //判断当前是否在直播？
      if (listener.isInteractive() && model.getRoleType() == ABCUserMo.HOST_TYPE) {
        // Only a host in an interactive session requests the microphone right after login.
        listener.requestUpMic();
      }
      //语音合流方式
      if (!TextUtils.isEmpty(model.getVideoType())) {
        String[] tmp = model.getVideoType().split(":");
        if (tmp != null && tmp.length == 3) {
          String tNum = tmp[2];
        }
      }
      //登录成功 告诉给别人。
      ABCEventUtil.sendEvent(ABCUserEvent.obtainLoginSuccess(model));
      //通知用户类型 （ cache 自己的数据）
      userCache.putUser(model.getUserMo());
    } else {
      try {
        // A failed login is reported as room event -1, and the cache and socket are left
        // untouched.
        ABCEventUtil.sendEvent(new ABCRoomEvent(-1));
      } catch (Exception e) {
      }
    }
  }

  public void handleStreamList(ArrayList<StreamMo> streams) {
    // Stays false unless some remote stream has roleType 2 or is a desktop share. Example: a list
    // with only the local user's streams, or a null or empty list, ends with ABCStreamEvent(-1).
    boolean isSuccess = false;
    if (streams != null && streams.size() > 0) {
      for (StreamMo streamMo : streams) {
        int streamType = streamMo.type;//流类型
        int userType = streamMo.roleType;//使用者类型
        if (!TextUtils.equals(streamMo.uid, localUid)) {
          //不是本地订阅
          if (userType == 2 || streamType == StreamType.DESKTOP.value()) {
            isSuccess = true;
          }

          // Audio-only streams post nothing here but may already have set isSuccess. Other types
          // post 993 for a cached owner or look the owner up under 993.
          if (streamType != StreamType.AUDIO.value()) {
            ABCUserMo user = userCache.getUser(streamMo.uid);
            if (user != null) {
              ABCEventUtil.sendEvent(
                  ABCStreamEvent.obtain(993, user));
            } else {
              notifyCallback(993, new String[] {streamMo.uid});
            }
          }
        }
      }
    }
    if (!isSuccess) {
      ABCEventUtil.sendEvent(new ABCStreamEvent(-1));
    }
  }

  public void handleApplySpeaker(ApplySpeakerResponse actionModel) {
    if (TextUtils.equals(localUid, actionModel.uid)) {
      handleLocalApplySpeaker(actionModel);
    } else {
      handleRemoteApplySpeaker(actionModel);
    }
  }

  public void handleAccreditSpeaker(AccreditSpeakerResponse model) {
    ABCUserMo user = userCache.getUser(model.accUid);
    boolean enablePass = model.invite;
    // type 1 grants: ustatus 2, and code 20 when invited, otherwise 3. type 0 revokes: ustatus 0,
    // code 4. Other types do nothing.
    if (model.type == 1) {
      // On a miss ustatus is not set; only the lookup under the chosen code is sent.
      if (user == null) {
        notifyCallback(enablePass ? 20
            : 3, new String[] {model.accUid});
      } else {
        user.ustatus = 2;
        ABCEventUtil.sendEvent(
            ABCUserEvent.obtainUserStatusChange(user,
                enablePass ? 20
                  : 3));
      }
    } else if (model.type == 0) {
      if (user == null) {
        notifyCallback(4, new String[] {model.accUid});
      } else {
        user.ustatus = 0;
        ABCEventUtil
            .sendEvent(
                ABCUserEvent.obtainUserStatusChange(user,
                    4));
      }
    }
  }

  public void handleSpeakerStream(SpeakerStreamNotify model) {
    ABCUserMo user = userCache.getUser(model.uid);
    // -1 means no event. It stays -1 for the local user and for any flag and type pair not listed
    // below.
    int status = -1;
    if (!TextUtils.equals(model.uid, localUid)) {
      //不是本地
      if (model.flag == 0) {
        if (model.type == StreamType.AUDIO.value()) {
          status = 992;
        } else if (model.type == StreamType.VIDEO.value()) {
          status = 994;
        }
      } else {
        if (model.type == StreamType.AUDIO.value()) {
          status = 991;
        } else if (model.type == StreamType.AUDIO_DESKTOP.value()
            || model.type == StreamType.VIDEO.value()
            || model.type == StreamType.VIDEO_DESKTOP.value()
            || model.type == StreamType.DESKTOP.value()
            || model.type == StreamType.AUDIO_VIDEO_DESKTOP.value()) {
          status = 993;
        }
      }
    }
    if (status != -1) {
      if (user != null) {
        ABCEventUtil.sendEvent(ABCStreamEvent.obtain(status, user));
      } else {
        notifyCallback(status, new String[] {model.uid});
      }
    }
  }

  public void handleSendMsg(SendMsgResponse model) {
    if (model.msgs != null) {
      for (SendMsgResponse.MsgModel item : model.msgs) {
        // Each message with result 1 becomes its own ImMsgMo and its own event; null entries and
        // other results are skipped.
        if (item != null && item.result == 1) {
          ImMsgMo imMsgMo = new ImMsgMo();
          imMsgMo.uid = item.fuid;
          imMsgMo.name = item.userName;
          imMsgMo.msgValue = item.msg;
          imMsgMo.iconUrl = item.avatar;
          imMsgMo.msgTime = item.time;
          ABCEventUtil.sendEvent(new ABCImMessageEvent(1, imMsgMo));
        }
      }
    }
  }

  public void handleKickedOut(KickedOutResponse model) {
    // Only a notice that targets the local uid is reported; notices for other users are ignored.
    if (TextUtils.equals(model.tuid, localUid)) {
      ABCEventUtil.sendEvent(ABCUserEvent.obtainLoginOtherDevice());
    }
  }

  public void notifyKickedOut(String fid, String tuid) {
    // Unlike handleKickedOut, this posts for any target, so receivers also see other users being
    // removed.
    ABCEventUtil.sendEvent(ABCUserEvent.obtainKickedOut(fid, tuid));
  }

  public void handleFinishMeeting(FinishMeetingResponse response) {
    try {
      // fuid "-1" ends with -3, the same code handleCloseRoom posts; any other fuid gives -2
      // carrying that uid.
      if (!TextUtils.equals(response.fuid, "-1")) {
        ABCEventUtil.sendEvent(new ABCRoomEvent(-2, response.fuid));
      } else {
        ABCEventUtil.sendEvent(new ABCRoomEvent(-3, response.fuid));
      }
    } catch (Exception e) {
      // Any exception while building or posting the event is logged with fuid and not rethrown.
      ALog.e("room", "finish meeting userId userId 不合法" + response.fuid);
    }
  }

  public void handleCloseRoom() {
    ABCEventUtil.sendEvent(
        new ABCRoomEvent(-3));
  }

  public void handleForbidChat(String fuid, String tuid, boolean isForbid) {
    ABCUserMo fromUser = userCache.getUser(fuid);
    ABCUserMo toUser = userCache.getUser(tuid);
    // Example: a lift (isForbid false) gives code 10 and sets toUser.forbidChatStatus to 1; a ban
    // gives 11 and sets it to 0.
    int status =
        !isForbid ? 10
            : 11;

    // Both users must be cached. Otherwise nothing is changed and the pair is looked up under the
    // same code.
    if (fromUser != null && toUser != null) {
      // 更新消息聊天状态
      toUser.forbidChatStatus = isForbid ? 0 : 1;
      ABCEventUtil.sendEvent(ABCUserEvent.obtainUserPassiveStatusChange(status, toUser, fromUser));
    } else {
      notifyCallbackPair(status, fuid, tuid);
    }
  }

  public void handleForbidSpeak(String fuid, String tuid, boolean isForbid) {
    ABCUserMo fromUser = userCache.getUser(fuid);
    ABCUserMo toUser = userCache.getUser(tuid);
    // Ban gives 13 and lift gives 12. Unlike the chat case, no field on the cached user is
    // changed.
    int status = isForbid ? 13
        : 12;
    if (fromUser != null && toUser != null) {
      ABCEventUtil.sendEvent(ABCUserEvent.obtainUserPassiveStatusChange(status, toUser, fromUser));
    } else {
      notifyCallbackPair(status, fuid, tuid);
    }
  }

  public void handleInviteSpeak(String fuid, String tuid, int status) {
    ABCUserMo fromUser = userCache.getUser(fuid);
    ABCUserMo toUser = userCache.getUser(tuid);
    if (fromUser != null && toUser != null) {
      ABCEventUtil.sendEvent(ABCUserEvent.obtainInviteSpeak(toUser, fromUser, status));
    } else {
      // The lookup uses the fixed code 6, so the status from the message is not carried into it.
      notifyCallbackPair(6, fuid, tuid);
    }
  }

  public void handleApproveSpeak(String fuid, String tuid, boolean jump) {
    ABCUserMo fromUser = userCache.getUser(fuid);
    ABCUserMo tUser = userCache.getUser(tuid);
    int status =
        jump ? 8
            : 7;
    if (fromUser != null && tUser != null) {
      ABCEventUtil.sendEvent(ABCUserEvent.obtainAppRoveSpeak(status, tUser, fromUser));
    } else {
      notifyCallbackPair(status, fuid, tuid);
    }
  }

  public void handleDispatchQuestionCard(DispatchQuestionCardRsp rsp) {
    if (rsp != null) {
      // Answer events use type 1 for a dispatched card, 2 for a new card, 3 for an answer reply, 4
      // for an answer notice, 5 for a stop notice, 6 for a stop reply and 7 for stats.
      ABCEventUtil.sendEvent(new ABCAnswerEvent(1, rsp));
    }
  }

  public void handleNewQuestionCard(NewQuestionCard rsp) {
    if (rsp != null) {
      ABCEventUtil.sendEvent(new ABCAnswerEvent(2, rsp));
    }
  }

  public void handleAnswerQuestion(AnswerQuestionRsp rsp) {
    if (rsp != null) {
      ABCEventUtil.sendEvent(new ABCAnswerEvent(3, rsp));
    }
  }

  public void handleAnswerQuestionNotify(AnswerQuestionNotify rsp) {
    if (rsp != null) {
      ABCEventUtil.sendEvent(new ABCAnswerEvent(4, rsp));
    }
  }

  public void handleAnswerStats(GetAnswerStatsRsp rsp) {
    if (rsp != null) {
      ABCEventUtil.sendEvent(new ABCAnswerEvent(7, rsp));
    }
  }

  public void handleStopAnswer(StopAnswerRsp rsp) {
    if (rsp != null) {
      ABCEventUtil.sendEvent(new ABCAnswerEvent(6, rsp));
    }
  }

  public void handleStopAnswerNotify(StopAnswerNotify rsp) {
    if (rsp != null) {
      ABCEventUtil.sendEvent(new ABCAnswerEvent(5, rsp));
    }
  }

  private void handleLocalApplySpeaker(ApplySpeakerResponse actionModel) {
    //本地 申请发言的回复
    ABCUserMo user = userCache.getUser(actionModel.uid);
    // Only a cached local user is updated; a miss sends no lookup and posts nothing. Both types
    // also require result exactly 1.
    if (user != null) {
      if (actionModel.type == 1) {
        markSpeakerGranted(actionModel, user);
      } else if (actionModel.type == 0) {
        markSpeakerStopped(actionModel, user);
      }
    }
  }

  private void markSpeakerStopped(ApplySpeakerResponse actionModel, ABCUserMo user) {
    if (actionModel.result == 1) {
      user.ustatus = 0;
      ABCEventUtil.sendEvent(ABCUserEvent.obtainUserStatusChange(user,
          4));
    }
  }

  private void markSpeakerGranted(ApplySpeakerResponse actionModel, ABCUserMo user) {
    if (actionModel.result == 1) {
      user.ustatus = 1;
      ABCEventUtil.sendEvent(
          ABCUserEvent.obtainGetUserResp(5, java.util.Collections.singletonList(user)));
    }
  }

  private void handleRemoteApplySpeaker(ApplySpeakerResponse actionModel) {
    // Result 0 is ignored and every other result is accepted, unlike the local path, which needs
    // exactly 1.
    if (actionModel.result == 0) {
      return;
    }
    ABCUserMo user = userCache.getUser(actionModel.uid);
    // type 0 sets ustatus 0 and posts code 4. type 1 sets ustatus 1 and posts a one-user list
    // under code 5. A miss is looked up under the same code.
    if (actionModel.type == 0) {
      if (user != null) {
        user.ustatus = 0;
        ABCEventUtil.sendEvent(
            ABCUserEvent.obtainUserStatusChange(user, 4));
      } else {
        notifyCallback(4, new String[] {actionModel.uid});
      }
    } else if (actionModel.type == 1) {
      if (user != null) {
        user.ustatus = 1;
        ABCEventUtil
            .sendEvent(ABCUserEvent.obtainGetUserResp(5, java.util.Collections.singletonList(user)));
      } else {
        notifyCallback(5, new String[] {actionModel.uid});
      }
    }
  }
}
