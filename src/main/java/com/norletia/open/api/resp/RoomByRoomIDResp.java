/*
 * Response whose data is a single RoomMo.
 */
package com.norletia.open.api.resp;

import com.norletia.open.api.model.RoomMo;

public class RoomByRoomIDResp extends BaseResponse {

    public RoomMo data;
}
