/*
 * Adapts the camera-push interface to the Agora live engine. init creates the engine and a
 * publisher bound to it. The calls that touch the engine or publisher first check that it is set,
 * so they do nothing before init or after release. A typical order is init, joinChannle,
 * setPreview, setLivingUrl and then startLive, which adds the URL to the publisher and publishes.
 * pause, resume, camera switching and the mute calls go straight to the engine's underlying
 * RtcEngine. release unpublishes, leaves the channel and destroys the engine, after which init
 * must run again.
 */
package com.calsazo.livemeeting.sdk.biz.core.agora;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.norletia.core.listener.pub.ABCDeviceListener;
import com.calsazo.livemeeting.sdk.biz.core.ABCIPushCameraManager;
import com.calsazo.livemeeting.sdk.biz.core.CameraConfiguration;
import com.calsazo.livemeeting.sdk.biz.core.ResolutionType;
import com.calsazo.livemeeting.sdk.biz.pubsh.stream.sender.rtmp.RtmpSender;
import com.calsazo.livemeeting.sdk.biz.pubsh.ui.ABCCameraLivingView;

import io.agora.live.LiveChannelConfig;
import io.agora.live.LiveEngine;
import io.agora.live.LiveEngineHandler;
import io.agora.live.LivePublisher;
import io.agora.live.LivePublisherHandler;
import io.agora.live.LiveStats;
import io.agora.rtc.RtcEngine;

public class AgoraPusher implements ABCIPushCameraManager{

    private Context context;
    private FrameLayout previewLayout;
    /**
     * Created by init and cleared by release; while it is null, every call that checks it is a
     * no-op.
     */
    private LiveEngine engine;
    private LivePublisher publisher;
    private RtmpSender.OnSenderListener senderListener;
    private ABCDeviceListener cameraListener;
    /**
     * Read only by startLive; an empty or null value makes startLive do nothing.
     */
    private String livingUrl;

    private String appId;
    private String appSecret;

    /**
     * Stores the context and credentials only; no engine exists until init is called.
     */
    public AgoraPusher(Context context,String appId,String appSecret) {
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
    }


    /**
     * 初始化SDK对象
     * @param token
     */
    @Override
    public void init(String token) {
        // 设置结果监听
        engine = LiveEngine.createLiveEngine(context, token,
                engineHandler);
        // The handler fields are initialized during construction, so they are already set when
        // init passes them here.
        publisher = new LivePublisher(engine, publisherHandler);
    }

    @Override
    public void joinChannle(String accessToken,String channel,String openId) {
        if (engine != null) {
            LiveChannelConfig config = new LiveChannelConfig();
            config.videoEnabled = true;
            // The engine's numeric uid comes from openId through stringToInt, so the same openId
            // always gets the same uid.
            engine.joinChannel(accessToken, channel, config, stringToInt(openId));
        }
    }

    public int stringToInt(String id) {
        // Returns the string's 32-bit hash code as an int; for example, "a" gives 97, and a null
        // id throws NullPointerException.
        return (int) (id.hashCode() & 0xFFFFFFFFL);
    }


    /**
     * 设置RTMP数据发送回调
     * @param senderListener
     */
    @Override
    public void setRtmpSenderListener(RtmpSender.OnSenderListener senderListener) {
        this.senderListener = senderListener;
    }

    /**
     * 设置摄像头监听
     * @param cameraListener
     */
    @Override
    public void setCameraListener(ABCDeviceListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    /**
     * 设置直播URL
     * @param url
     */
    @Override
    public void setLivingUrl(String url) {
        livingUrl = url;
    }

    @Override
    public void setLivingStartListener(ABCCameraLivingView.LivingStartListener startListener) {

    }

    /**
     * 设置预览
     * @param previewLayout
     */
    @Override
    public void setPreview(FrameLayout previewLayout) {
        // The layout is stored even without an engine, but the renderer view is added and
        // previewed only when init has already run.
        this.previewLayout = previewLayout;
        if (engine != null) {
            // The new renderer view is added to the stored layout before the preview starts.
            SurfaceView view = createRendererView();
            previewLayout.addView(view);
            engine.startPreview(view, 1);
        }
    }

    /**
     * 设置媒体视图在surface上层
     * @param isOnTop
     */
    @Override
    public void setZOrderMediaOverlay(boolean isOnTop) {

    }

    /**
     * 设置关闭的图片
     * @param closeBitmap
     */
    @Override
    public void setCloseCameraImg(Bitmap closeBitmap) {

    }

    @Override
    public void setPauseFlag(int pauseFlag) {

    }

    @Override
    public void setCameraFacing(CameraConfiguration.Facing cameraFacing) {

    }

    /**
     * 设置方向
     * @param orientation
     */
    @Override
    public void setCameraOrientation(CameraConfiguration.Orientation orientation) {

    }

    /**
     * 开始直播
     */
    @Override
    public void startLive() {
        // init and setLivingUrl must both come before this; otherwise the call returns silently.
        if (publisher != null && !TextUtils.isEmpty(livingUrl)) {
            publisher.addStreamUrl(livingUrl, false);
            publisher.publish();
        }
    }

    /**
     * 暂停直播
     */
    @Override
    public void pause() {
        // Disables both audio and video on the underlying RtcEngine; resume enables them again in
        // the same order.
        if (engine != null) {
            engine.getRtcEngine().disableAudio();
            engine.getRtcEngine().disableVideo();
        }
    }

    /**
     * 恢复直播
     */
    @Override
    public void resume() {
        if (engine != null) {
            engine.getRtcEngine().enableAudio();
            engine.getRtcEngine().enableVideo();
        }
    }

    @Override
    public void stopPush() {

    }

    @Override
    public void startPush() {

    }

    /**
     * 前后摄像头切换
     */
    @Override
    public void switchCamera() {
        if (engine != null) {
            engine.getRtcEngine().switchCamera();
        }
    }


    /**
     * 美颜功能
     * @return
     */
    @Override
    public boolean getIsBeauty() {
        return false;
    }

    /**
     * 开启麦克风
     * @param isOpen
     */
    @Override
    public void setOpenMic(boolean isOpen) {
        if(engine!=null){
            // The flag is inverted for the mute call: isOpen true unmutes the local audio stream.
            engine.getRtcEngine().muteLocalAudioStream(!isOpen);
        }
    }

    /**
     * 开启关闭摄像头
     * @param isOpen
     */
    @Override
    public void muteCamera(boolean isOpen) {
        if(engine!=null){
            // isOpen false mutes the local video stream without disabling video.
            engine.getRtcEngine().muteLocalVideoStream(!isOpen);
        }
    }

    /**
     * 美颜接口
     * @param enable
     */
    @Override
    public void enableDefaultBeautyEffect(boolean enable) {
    }

    /**
     * 打开摄像头
     */
    @Override
    public void openCamera() {
        // Enables video and then unmutes the local stream, undoing both pause and
        // muteCamera(false).
        if(engine!=null){
            engine.getRtcEngine().enableVideo();
            engine.getRtcEngine().muteLocalVideoStream(false);
        }
    }

    /**
     * 关闭摄像头
     */
    @Override
    public void closeCamera() {

    }


    /**
     * 停止预览
     */
    @Override
    public void stopPreview() {
        if(engine!=null){
            // Stops the preview started in setPreview; the renderer view stays in the layout.
            engine.getRtcEngine().stopPreview();
        }
    }

    @Override
    public void release() {
        // The stream is unpublished before the channel is left and the engine destroyed. Nulling
        // each field makes a second release, and any later engine call, do nothing.
        if (publisher != null) {
            publisher.unpublish();
            publisher = null;
        }
        if (engine != null) {
            engine.leaveChannel();
            LiveEngine.destroy();
            engine = null;
        }
    }

    /**
     * 设置分辨率
     * @param resolutionType
     */
    @Override
    public void setResolutionType(ResolutionType resolutionType) {
        if (publisher != null) {
            switch (resolutionType) {
                case HEIGHT:
                    break;
                case SUPER:
                    break;
                case STANDARD:
                    break;
            }
        }
    }



    /**
     * Engine event callbacks handed to LiveEngine.createLiveEngine in init.
     */
    private LiveEngineHandler engineHandler = new LiveEngineHandler() {
        @Override
        public void onJoinChannel(String channel, int uid, int elapsed) {

        }

        @Override
        public void onLeaveChannel() {

        }

        @Override
        public void onConnectionLost() {

        }

        @Override
        public void onConnectionInterrupted() {

        }

        @Override
        public void onRejoinChannel(String channel, int uid, int elapsed) {

        }

        @Override
        public void onError(int err) {

        }

        @Override
        public void onWarning(int warn) {

        }

        @Override
        public void onReportLiveStats(LiveStats stats) {

        }

        @Override
        public void onRequestToken() {

        }

        public void unpublishingRequestReceived(int uid) {

        }

        public void publishingRequestAnswered(int uid, boolean success, int reason) {

        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {

        }
    };

    /**
     * Publisher callbacks handed to the LivePublisher built in init.
     */
    private LivePublisherHandler publisherHandler = new LivePublisherHandler() {
        @Override
        public void onStreamUrlPublished(String url) {

        }

        @Override
        public void onStreamUrlUnpublished(String url) {

        }

        @Override
        public void onPublishStreamUrlFailed(String url, int err) {

        }

        @Override
        public void onPublisherTranscodingUpdated(LivePublisher publisher) {

        }

        @Override
        public void onStreamInjectedStatus(String url, int uid, int status) {

        }

        public void publishingRequestReceived(int uid) {

        }
    };

    /**
     * Returns a new SurfaceView for the engine to render into; setPreview adds it to the preview
     * layout.
     */
    public SurfaceView createRendererView() {
        // The view is built from the application context, not the stored context.
        SurfaceView view = RtcEngine.CreateRendererView(
                context.getApplicationContext());
        return view;
    }
}
