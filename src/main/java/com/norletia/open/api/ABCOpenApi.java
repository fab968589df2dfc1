/*
 * Wraps the LiveApiServer Retrofit calls behind an ApiManager and serves as that manager's
 * intercept listener, which supplies common body fields, the token header and a response hook. The
 * user token and the token callback are static, so every instance reads and writes the same pair.
 * setToken or setTokenCallBack has to run before requests need a token. A request made while the
 * token is empty first asks the callback for one. A reply carrying error code 10006 triggers one
 * refresh and a single replay of the request.
 */
package com.norletia.open.api;

import android.content.Context;
import android.text.TextUtils;

import com.norletia.common.api.ApiManager;
import com.norletia.common.api.exception.ResultException;
import com.norletia.open.api.callback.ABCCallBack;
import com.norletia.open.api.req.BaseReq;
import com.norletia.open.api.req.CreateRoomReq;
import com.norletia.open.api.req.GetUserTokenReq;
import com.norletia.open.api.resp.ABCAgoraTokenResp;
import com.norletia.open.api.resp.BaseResponse;
import com.norletia.open.api.resp.BlackResp;
import com.norletia.open.api.resp.CreateRoomResp;
import com.norletia.open.api.resp.FileRequestBody;
import com.norletia.open.api.resp.FileUpLoadUpyResp;
import com.norletia.open.api.resp.OnlineUserListResp;
import com.norletia.open.api.resp.RoomWBPacketResp;
import com.norletia.open.api.resp.RtmpStreamResp;
import com.norletia.open.api.resp.StreamsAndAgoraInfoResp;
import com.norletia.open.api.resp.UserInfoResp;
import com.norletia.open.api.resp.UserTokenResp;
import com.norletia.open.api.resp.YunPanGetFileListResp;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

/**
 * ABC Open Api , Server Api Wrapper library.
 * Methods taking a callback are enqueued asynchronously; the methods returning a response
 * execute synchronously and must not be called on the main thread.
 */

public class ABCOpenApi implements ApiManager.InterceptListener {

    /**
     * Default charset for decoding a response body when its Content-Type names none.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * One map reused by every call of getInterceptBody; the same three keys are overwritten each
     * time, so its size stays fixed.
     */
    private ConcurrentHashMap<String, String> interceptBodys = new ConcurrentHashMap<>();

    /**
     * Holds the token header entry, overwritten whenever a non-empty token is available.
     */
    private ConcurrentHashMap<String, String> interceptHeads = new ConcurrentHashMap<>();

    /**
     * Static, so shared by all ABCOpenApi instances; it is read from the header and response hooks
     * as well as from the thread started in setTokenCallBack.
     */
    private static OpenApiTokenCallBack tokenCallBack;

    /**
     * Static and shared; written by setToken, by the thread from setTokenCallBack and by both
     * refresh paths, and read whenever headers are built.
     */
    private static String userToken;

    private ApiManager mApiManager;

    private Gson gson;

    /**
     * Reads envMode and the server prefix only once, so later changes to ABCLiveEnv leave an
     * existing instance unchanged.
     */
    public ABCOpenApi(Context ctx) {
        this.gson = new Gson();
        HttpLoggingInterceptor.Level logLevel = ABCLiveEnv.envMode == ABCLiveEnv.EnvMode.ONLINE
                ? HttpLoggingInterceptor.Level.BASIC
                : HttpLoggingInterceptor.Level.BODY;
        // The application context is passed so the manager keeps no reference to a short-lived
        // context such as an Activity.
        mApiManager = new ApiManager(ctx.getApplicationContext(), logLevel);
        mApiManager.addService(LiveApiServer.class, ABCLiveEnv.getNodeApiServerPrefix());
        // Registers this object so ApiManager can call getInterceptBody, getInterceptHead and
        // interceptResp.
        mApiManager.setInterceptListener(this);
    }

    /**
     * Returns the static token, which can still be null or old just after setTokenCallBack while
     * its background fetch runs.
     */
    public String getToken() {
        return this.userToken;
    }

    @Override
    public ConcurrentHashMap<String, String> getInterceptBody(String url) {
        // deviceType goes out as the string "1" (ABCOpenConstants.DISABLE), next to the SDK
        // version fields.
        interceptBodys.put("deviceType", ABCOpenConstants.DISABLE + "");
        interceptBodys.put("versionCode", ABCOpenConstants.VERSION_CODE);
        interceptBodys.put("versionName", ABCOpenConstants.VERSION_NAME);
        return interceptBodys;
    }

    /**
     * True only while the synchronous testGetUserToken runs, so getInterceptHead skips the
     * callback refresh for that request; volatile so a write is seen by other threads.
     */
    private volatile boolean test = false;

    @Override
    public ConcurrentHashMap<String, String> getInterceptHead(String url) {
        // Lazy fetch, for example: token null, callback set, test false and refreshToken returns
        // "t1" gives the header token=t1, and "t1" is kept for later requests.
        if (TextUtils.isEmpty(userToken) && tokenCallBack != null && !test)
            userToken = tokenCallBack.refreshToken();
        // An empty result puts nothing into the header map.
        if (!TextUtils.isEmpty(userToken))
            interceptHeads.put("token", userToken);
        return interceptHeads;
    }

    @Override
    public Response interceptResp(Interceptor.Chain chain) {

        Request request = chain.request();
        Response response = null;
        try {
            // IOException from proceed is swallowed and null returned; ApiManager fails the call then.
            response = chain.proceed(request);
            // On error code 10006 the token is refreshed once and the original request is replayed
            // with the new header; a second expiry is not retried.
            // Without a token callback (the app only sets a token) the expired reply is passed on.
            if (tokenCallBack != null && isTokenExpired(response)) {
                // The new token is stored in the static field, so later requests send it without
                // refreshing again.
                userToken = tokenCallBack.refreshToken();
                // removeHeader before addHeader leaves exactly one token header on the replay; the
                // replay's response goes to the caller even if it reports 10006 again.
                return chain.proceed(request.newBuilder().removeHeader("token").addHeader("token", userToken).build());
            }
        } catch (IOException e) {
            //ignore
        }
        return response;
    }

    /**
     * Reads the response body without consuming it and checks for the token-expired error code.
     */
    private boolean isTokenExpired(Response response) throws IOException {

        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();

        // Buffers the whole body in the source, so it can be inspected here and still be read
        // afterwards by the caller.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();

        Charset charset = UTF_8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            // Example: "application/json; charset=GBK" decodes as GBK, while "application/json"
            // with no charset stays UTF-8.
            charset = contentType.charset(UTF_8);
        }

        // Reading a clone leaves the original buffer untouched for Retrofit's converter.
        String bodyString = buffer.clone().readString(charset);

        BaseResponse resp;
        try {
            resp = gson.fromJson(bodyString, BaseResponse.class);
        } catch (JsonParseException e) {
            // A body that is not JSON cannot carry the token-expired code.
            return false;
        }
        // Only error code 10006 counts as expired; a null errorCode (a normal success) does not.
        return resp != null && "10006".equals(resp.errorCode);
    }


    /**
     * Asynchronous variant; test stays false, so an empty token is still fetched through the
     * callback before sending. A null req throws ResultException on the caller's thread, not
     * through the callback.
     */
    public void testGetUserToken(GetUserTokenReq req, ABCCallBack<UserTokenResp> back) {
        checkReq(req);
        apiService().getUserToken(req.appid, req.expireTime, req.uid, req.nonceStr, req.sign, req.nickName, req.avatarUrl, req.type).enqueue(back);
    }

    public retrofit2.Response<UserTokenResp> testGetUserToken(GetUserTokenReq req) throws IOException {
        // Set before the call so the header hook skips refreshToken for this request; the finally
        // block resets it whether execute returns or throws.
        test = true;
        checkReq(req);
        try {
            // Any exception yields null instead of propagating, so null means the call failed; a
            // non-null response can still hold an HTTP error.
            return apiService().getUserToken(req.appid, req.expireTime, req.uid, req.nonceStr, req.sign, req.nickName, req.avatarUrl, req.type).execute();
        } catch (Exception e) {
            return null;
        }finally {
            test=false;
        }
    }

    /**
     * Stores the callback and then fetches a first token on a new thread. That thread reads the
     * static field, so if the callback is set again before it runs, the newer callback is used.
     */
    public void setTokenCallBack(OpenApiTokenCallBack back) {
        ABCOpenApi.tokenCallBack = back;

        new Thread(new Runnable() {
            @Override
            public void run() {
                ABCOpenApi.this.setToken(tokenCallBack.refreshToken());
            }
        }).start();

    }

    public void setToken(String token) {
        this.userToken = token;
    }

    /**
     * Looked up from ApiManager on every call rather than cached in a field.
     */
    private LiveApiServer apiService() {
        return mApiManager.getService(LiveApiServer.class);
    }

    public void getAgoraToken(String channelName, ABCCallBack<ABCAgoraTokenResp> back) {
        apiService().getAgoraToken(channelName).enqueue(back);
    }

    /**
     * Despite its name this runs synchronously through execute and blocks; an IOException
     * propagates to the caller.
     */
    public retrofit2.Response<ABCAgoraTokenResp> getAgoraTokenAnsy(String channelName) throws IOException {
        return apiService().getAgoraToken(channelName).execute();
    }

    public void createRoom(CreateRoomReq req, ABCCallBack<CreateRoomResp> back) {
        // Only a null req is rejected; title and liveType are sent as they are.
        checkReq(req);
        apiService().apiLiveRoomAdd(req.title, req.liveType).enqueue(back);
    }

    public void createRoom(String title, ABCCallBack<CreateRoomResp> back) {

        // Live mode: ABCOpenConstants.LIVE (1) is sent as liveType.
        apiService().apiLiveRoomAdd(title, ABCOpenConstants.LIVE).enqueue(back);
    }


    public void getStreamsByRoomId(String roomId, ABCCallBack<RtmpStreamResp> back) {
        checkReq(roomId);
        apiService().apiGetStream(roomId).enqueue(back);
    }


    public void getStreamsAndAgoraInfo(String roomId, String channelName, ABCCallBack<StreamsAndAgoraInfoResp> back) {
        apiService().getStreamsAndAgoraInfo(roomId, channelName).enqueue(back);
    }

    public void uploadCloud(File file, ABCCallBack<FileUpLoadUpyResp> back) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/otcet-stream"), file);
        // Wraps the file body together with the callback in FileRequestBody before it becomes the
        // multipart part.
        RequestBody requestBody = new FileRequestBody<>(requestFile, back);
        java.util.Map<String, RequestBody> maps = new HashMap<>();
        // The key carries the file name into the part header: for "a.png" Retrofit writes
        // form-data; name="uploadFile"; fileName="a.png".
        maps.put("uploadFile\"; fileName=\"" + file.getName(), requestBody);
        apiService().yunPanUploadFile(maps).enqueue(back);
    }

    public void getCloudList(int pageNo, int pageSize, ABCCallBack<YunPanGetFileListResp> back) {
        apiService().yunPanGetFileList(pageNo, pageSize).enqueue(back);
    }

    public void removeCloundList(long id, ABCCallBack<BaseResponse> callBack) {
        apiService().yunpanDeleteById(id).enqueue(callBack);
    }


    //扫码登录
    public void loginByScanningForWeb(String timer, ABCCallBack<BaseResponse> back) {
        apiService().apiLoginByScanning(timer).enqueue(back);
    }

    public void isInBlackList(ABCCallBack<BlackResp> back) {
        apiService().apiUserIsInBlackList().enqueue(back);
    }

    public void getRecordForRoomId(String roomId, ABCCallBack<RoomWBPacketResp> back) {
        apiService().apiGetWhiteboardPacket(roomId).enqueue(back);
    }

    public void getOnLineUser(String rid, int pageNo, int pageSize, ABCCallBack<OnlineUserListResp> back) {
        apiService().apiGetRoomOnlineUsers(rid, pageNo, pageSize).enqueue(back);
    }

    public void testUserMo(ABCCallBack<UserInfoResp> back) {
        apiService().apiGetUserInfo().enqueue(back);
    }

    /**
     * Throws on the caller's thread for null or empty input before any request is built, so the
     * callback is never invoked; the BaseReq overload below does the same for a null request.
     */
    private void checkReq(String value) {
        if (TextUtils.isEmpty(value))
            throw new ResultException(-1, "参数不能为空");
    }

    private void checkReq(BaseReq value) {
        if (value == null)
            throw new ResultException(-1, "参数不能为空");
    }

    /**
     * Returns a token synchronously. It is called on a new thread from setTokenCallBack and during
     * request handling from getInterceptHead and interceptResp, so calls may overlap.
     */
    public static interface OpenApiTokenCallBack {
        String refreshToken();
    }
}
