/*
 * Two static registries that map action classes to the tags naming them on the wire.
 * initABCSystemAction fills the system map from a fixed class array by reading each class's
 * ABCSystemActionTag annotation. It must run before the sockets look anything up; running it again
 * only rewrites the same entries. Because the maps are concurrent, lookups during registration are
 * allowed, but a class not yet added is simply absent.
 */
package com.norletia.core.action;

import com.calsazo.livemeeting.sdk.annotation.ABCExtActionTag;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.calsazo.livemeeting.sdk.biz.resp.wb.req.*;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.*;
import com.calsazo.livemeeting.sdk.biz.resp.wb.share.*;
import com.norletia.core.event.room.req.*;
import com.norletia.core.event.room.resp.*;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the action classes the sockets send and listen for, keyed by class, with the tag
 * that names each one on the wire.
 */
public class ABCRoomConfig {

    public static final Map<Class<? extends ABCSystemRoomActionModel>, ABCSystemActionTag> systemActionModels = new ConcurrentHashMap<>();
    public static final Map<Class<? extends ABCExtRoomActionModel>, ABCExtActionTag> extActionModels = new ConcurrentHashMap<>();

    /**
     * Sorted by simple name in character-code order, which only decides which class registers
     * first.
     */
    private static final Class<?>[] SYSTEM_ACTIONS = {
            AccreditSpeakerRequest.class, AccreditSpeakerResponse.class, AnswerQuestionNotify.class, AnswerQuestionReq.class,
            AnswerQuestionRsp.class, ApplySpeakerRequest.class, ApplySpeakerResponse.class, ApproveSpeakRequest.class,
            ApproveSpeakResponse.class, CloseRoomResponse.class, DispatchQuestionCardReq.class, DispatchQuestionCardRsp.class,
            ExtraBroadcastResponse.class, ExtraBroadcastedRequest.class, ExtraToUserRequest.class, ExtraToUserResponse.class,
            FinishMeetingRequest.class, FinishMeetingResponse.class, ForbidChatRequest.class, ForbidChatResponse.class,
            ForbidSpeakRequest.class, ForbidSpeakResponse.class, GetAnswerStatsReq.class, GetAnswerStatsRsp.class,
            GetAttendeeListRequest.class, GetAttendeeListResponse.class, GetKeyFramesRequest.class, GetOnlineUsersReq.class,
            GetOnlineUsersResp.class, GetStreamListRequest.class, GetStreamListResponse.class, HandUserStatusChange.class,
            InviteSpeakRequest.class, InviteSpeakResponse.class, KickedOutExRequest.class, KickedOutExResponse.class,
            KickedOutRequest.class, KickedOutResponse.class, LoginRequest.class, LoginResponseModel.class,
            NewQuestionCard.class, SWICTH_WBSHARE_REQUEST.class, SWITCH_WBSHARE_NOTIFY.class, ScreenChangeRequest.class,
            SendMsgRequest.class, SendMsgResponse.class, ServerAddrRequest.class, SpeakerStreamNotify.class,
            StartRecordReq.class, StopAnswerNotify.class, StopAnswerReq.class, StopAnswerRsp.class,
            StopRecordReq.class, UserJoinListResponseModel.class, UserLeaveResponse.class, WB_CONNECT_REQUEST.class,
            WB_CONNECT_RESPONSE.class, WB_MULTI_COWORKERLIST_REQUEST.class, WB_MULTI_COWORKERLIST_SYNC.class, WB_MULTI_COWORKER_REQUEST.class,
            WB_MULTI_COWORKER_RESPONSE.class, WB_MULTI_COWORKER_SYNC.class, WB_MULTI_SYNC_DOC_END_RESPONSE.class, WB_MULTI_SYNC_DOC_REQUEST.class,
            WB_MULTI_SYNC_DOC_RESPONSE.class, WB_MULTI_SYNC_LIST_NOTIFY.class, WB_MULTI_SYNC_NOTIFY.class, WB_MULTI_SYNC_PAGE_END_RESPONSE.class,
            WB_MULTI_SYNC_PAGE_REQUEST.class, WB_MULTI_SYNC_PAGE_RESPONSE.class, WB_MULTI_SYNC_REQUEST.class, WHITEBOARD_SHARE_NOTIFY.class,
            WHITEBOARD_SHARE_REQUEST.class,
    };

    /**
     * Registers every tagged room and whiteboard action; the sockets only send and listen for
     * registered classes.
     */
    @SuppressWarnings("unchecked")
    public static void initABCSystemAction() {
        for (Class<?> cls : SYSTEM_ACTIONS) {
            // getAnnotation needs the tag kept at run time, and every listed class must carry it.
            // ConcurrentHashMap refuses a null value, so put would throw NullPointerException and
            // leave later classes unregistered. The cast is unchecked, so the array's entries are
            // not type-checked here.
            systemActionModels.put((Class<? extends ABCSystemRoomActionModel>) cls, cls.getAnnotation(ABCSystemActionTag.class));
        }
    }
}
