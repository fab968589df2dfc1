package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

/**
 * 获取媒体服务器。
 */
@ABCSystemActionTag(actionName = "SERVER_ADDR_REQUEST", method = ABCMethodType.REQ, type = ABCActionType.ABC_ROOM_SYSTEM)
public class ServerAddrRequest extends ABCRoomActionRequest {

}
