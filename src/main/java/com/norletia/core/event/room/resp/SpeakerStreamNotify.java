/*
 * Holds the SPEAKER_STREAM_NOTIFY payload: a streamId plus four int fields.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

/**
 * Unlike the other models here, method is ALL rather than RESP.
 */
@ABCSystemActionTag(actionName = "SPEAKER_STREAM_NOTIFY", method = ABCMethodType.ALL, type = ABCActionType.ABC_ROOM_SYSTEM)
public class SpeakerStreamNotify extends ABCSystemRoomActionModel {

	/**
	 * Only streamId is a reference; the int fields default to 0.
	 */
	public String streamId;
	public int connType;
	public int roleType;
	public int flag;
	public int type;
}
