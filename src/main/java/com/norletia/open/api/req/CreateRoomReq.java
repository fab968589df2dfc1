/*
 * Plain request body holding a room's title, begin and end times, liveType and dration.
 */
package com.norletia.open.api.req;

public class CreateRoomReq extends BaseReq {
   public String title;
   public long beginTime;
   public long endTime;
   public int liveType;
   public int dration;
}
