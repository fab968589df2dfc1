/*
 * Declares the HTTP endpoints as a Retrofit interface. ABCOpenApi registers it with ApiManager
 * under the live.open.api.url base and calls one method per operation, then enqueues or executes
 * the returned Call. Form methods send each @Field as a url-encoded pair, multipart methods send
 * one part per map entry, and methods without parameters post an empty body. Each reply type is
 * one of the resp classes.
 */
package com.norletia.open.api;

import com.norletia.open.api.resp.ABCAgoraTokenResp;
import com.norletia.open.api.resp.BaseResponse;
import com.norletia.open.api.resp.BlackResp;
import com.norletia.open.api.resp.CreateRoomResp;
import com.norletia.open.api.resp.FileUpLoadUpyResp;
import com.norletia.open.api.resp.ImageUploadUpyResp;
import com.norletia.open.api.resp.LiveDurationResp;
import com.norletia.open.api.resp.OnlineUserListResp;
import com.norletia.open.api.resp.PlayBackResp;
import com.norletia.open.api.resp.RoomByRoomIDResp;
import com.norletia.open.api.resp.RoomListResp;
import com.norletia.open.api.resp.RoomWBPacketResp;
import com.norletia.open.api.resp.RtmpStreamResp;
import com.norletia.open.api.resp.StreamsAndAgoraInfoResp;
import com.norletia.open.api.resp.UserInfoResp;
import com.norletia.open.api.resp.UserTokenResp;
import com.norletia.open.api.resp.YunPanGetFileListResp;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 * Path form matters in Retrofit: a path with a leading slash resolves from the host root and drops
 * any path in the base URL, while one without it is appended to the base URL's path. Both kinds
 * reach the same place only when the base URL ends at the host.
 */
public interface LiveApiServer {

    /**
     * roomId, pageNo and pageSize page through the room's online users; ABCOpenApi.getOnLineUser
     * passes them unchanged.
     */
    @FormUrlEncoded
    @POST("/api/room/getOnlineUsers")
    Call<OnlineUserListResp> apiGetRoomOnlineUsers(@Field("roomId") String roomId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);


    /**
     * 获取流接口
     *
     * @param roomId 服务器产生的id
     */
    @FormUrlEncoded
    @POST("api/room/getStreamsByRoomId")
    Call<RtmpStreamResp> apiGetStream(@Field("roomId") String roomId);

    /**
     * 获取流与agora token接口
     *
     * @param roomId      服务器产生的id
     */
    @FormUrlEncoded
    @POST("api/room/getStreamsAndAgoraInfo")
    Call<StreamsAndAgoraInfoResp> getStreamsAndAgoraInfo(@Field("roomId") String roomId, @Field("channelName") String channelName);

    /**
     * 创建直播间，需要传入 title类型为字符串 type类型为int(1 直播模式 2 互动模式)
     *
     * @param title 直播间标题
     * @param type  类型
     */
    @FormUrlEncoded
    @POST("api/room/create")
    Call<CreateRoomResp> apiLiveRoomAdd(@Field("title") String title, @Field("liveType") int type);

    /**
     * 根据roomid获取直播间信息
     */
    @FormUrlEncoded
    @POST("/api/liveroom/getRoomByRoomId")
    Call<RoomByRoomIDResp> apiLiveRoomGetRoomByRoomId(@Field("roomId") String roomId);

    /**
     * 获取我的直播间列表
     */
    @POST("api/liveroom/listMy")
    Call<RoomListResp> apiLiveRoomListMy();

    /**
     * 获取别人的直播间列表
     */
    @POST("api/liveroom/listOther")
    Call<RoomListResp> apiLiveRoomListOther();

    /**
     * 获取直播时长
     */
    @FormUrlEncoded
    @POST("lives/tmstats")
    Call<LiveDurationResp> apiLivesTmStats(@Field("time") long time, @Field("rid") String cid);

    /**
     * 获取直播的dvr2
     */
    @GET("lives/dvr2/{roomId}")
    Call<PlayBackResp> apiLivesDvr2(@Path("roomId") String rid);

    /**
     * 扫码登陆
     */
    @FormUrlEncoded
    @POST("api/yunpan/loginByScanning")
    Call<BaseResponse> apiLoginByScanning(@Field("timer") String timer);

    /**
     * 判断是否在黑名单中
     */
    @POST("/api/user/isInBlackList")
    Call<BlackResp> apiUserIsInBlackList();


    /**
     * The channel name is the only field; the token header, when present, comes from
     * ABCOpenApi.getInterceptHead.
     */
    @FormUrlEncoded
    @POST("api/user/getAgoraToken")
    Call<ABCAgoraTokenResp> getAgoraToken(@Field("channelName") String channelName);

    /**
     * Posts eight form fields as given, with expireTime as a long and type as a string. ABCOpenApi
     * reaches it only through testGetUserToken, either enqueued or executed synchronously with the
     * test flag set.
     */
    @FormUrlEncoded
    @POST("api/user/getToken")
    Call<UserTokenResp> getUserToken(@Field("appId") String appId, @Field("expireTime") long expireTime, @Field("uid") String uid, @Field("nonceStr") String nonceStr, @Field("sign") String sign, @Field("nickName") String nickName, @Field("avatarUrl") String avatarUrl, @Field("type") String type);


    /**
     * 获取所有白板次页文件
     */
    @FormUrlEncoded
    @POST("/api/wbRecordResource/listByRoomId")
    Call<RoomWBPacketResp> apiGetWhiteboardPacket(@Field("room_id") String roomId);

    /**
     * 上传文件到云盘
     */
    @Multipart
    @POST("api/yunpan/uploadFile")
    Call<FileUpLoadUpyResp> yunPanUploadFile(@PartMap Map<String, RequestBody> requestBodys);

    /**
     * 上传图片到云盘
     */
    @Multipart
    @POST("api/yun/uploadImage")
    Call<ImageUploadUpyResp> yunPanUploadImage(@PartMap Map<String, RequestBody> requestBodys);

    /**
     * 获取云盘文件列表
     */
    @FormUrlEncoded
    @POST("api/yunpan/getFileList")
    Call<YunPanGetFileListResp> yunPanGetFileList(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 云盘文件重命名
     */
    @FormUrlEncoded
    @POST("api/yunpan/renameFile")
    Call<BaseResponse> reNameYunPanFile(@Field("filepath") String filepath, @Field("newname") String newname);

    /**
     * 云盘文件删除
     */
    @POST("/api/yunpan/deleteFile")
    Call<BaseResponse> yunPanDeleteFile(@Field("fid") long fid);


    /**
     * 用户的相关信息
     */
    @POST("api/user/getUserInfo")
    Call<UserInfoResp> apiGetUserInfo();

    /**
     * 云盘删除文件
     */
    @FormUrlEncoded
    @POST("api/yunpan/deleteById")
    Call<BaseResponse> yunpanDeleteById(@Field("userId")long userId);

}
