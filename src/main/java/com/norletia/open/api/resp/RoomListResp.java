/*
 * Response whose data pairs a count with a list of RoomMo entries. count is taken as sent and is
 * not derived from the list size.
 */
package com.norletia.open.api.resp;

import com.norletia.open.api.model.RoomMo;

import java.util.List;

/**
 * 获取会议室列表
 *
 *
 */
public class RoomListResp extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public int count;
        public List<RoomMo> list;

    }
}
