/*
 * Captures camera video and publishes it over RTMP through an ABCCameraLivingView that is built
 * lazily inside the FrameLayout given to setPreview. Facing, orientation, resolution, beauty and
 * mute settings are kept in fields; they are applied when openCamera builds the view, and some
 * setters also push them straight to a view that already exists. startLive points the RtmpSender
 * at the live URL and connects it. If it cannot run yet it sets pendingLive, and setLivingUrl
 * retries it. The expected order is setPreview, openCamera, then setLivingUrl or startLive;
 * closeCamera detaches the view but keeps it for the next openCamera.
 */
package com.calsazo.livemeeting.sdk.biz.core.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.norletia.core.listener.pub.ABCDeviceListener;
import com.calsazo.livemeeting.sdk.biz.core.ABCIPushCameraManager;
import com.calsazo.livemeeting.sdk.biz.core.CameraConfiguration;
import com.calsazo.livemeeting.sdk.biz.core.ResolutionType;
import com.calsazo.livemeeting.sdk.biz.pubsh.configuration.VideoConfiguration;
import com.calsazo.livemeeting.sdk.biz.pubsh.stream.packer.rtmp.RtmpPacker;
import com.calsazo.livemeeting.sdk.biz.pubsh.stream.sender.rtmp.RtmpSender;
import com.calsazo.livemeeting.sdk.biz.pubsh.ui.ABCCameraLivingView;
import com.calsazo.livemeeting.sdk.biz.pubsh.video.effect.BeautyEffect;
import com.calsazo.livemeeting.sdk.biz.pubsh.video.effect.Effect;
import com.calsazo.livemeeting.sdk.biz.pubsh.video.effect.NullEffect;

import org.norletia.common.util.util.ALog;

/**
 * 摄像头采集推流数据 - 推流
 */

public class ABCPushCameraManager implements ABCIPushCameraManager {

    private static final String TAG = "ABCPushCameraManager";
    private ABCDeviceListener cameraListener;
    private RtmpSender.OnSenderListener senderListener;
    private ABCCameraLivingView.LivingStartListener livingStartListener;

    private RtmpSender sender;

    private String liveUrl;
    /**
     * True from a successful startLive until stopPush or release; while set, startLive does not
     * connect again.
     */
    private boolean living = false;
    private ABCCameraLivingView cameraView;

    boolean beautyEnabled = false;
    // 推流分辨率
    private int videoWidth = 640;
    private int videoHeight = 480;
    private ResolutionType resolutionType = ResolutionType.STANDARD;
    //预览绘制到主线程之上
    private boolean zOrderOverlay = true;
    private FrameLayout previewLayout;
    /**
     * Set whenever startLive returns early; setLivingUrl calls startLive again each time it is
     * set.
     */
    private boolean pendingLive = false;
    private CameraConfiguration.Facing facing = CameraConfiguration.Facing.FRONT;
    private CameraConfiguration.Orientation orientation = CameraConfiguration.Orientation.LANDSCAPE;
    /**
     * createCameraView calls startLive at its end when either this or pendingPublish is set;
     * pendingPublish is cleared there, autoPush stays until changed.
     */
    private boolean autoPush = false;
    private boolean pendingPublish = false;
    /**
     * The mic starts muted. setOpenMic changes this only while a view exists, so a view built by
     * openCamera uses whatever value is stored at that moment.
     */
    private boolean micMuted = true;
    /**
     * Read only when the view is first built; the reuse path in createCameraView unmutes the
     * camera without consulting it.
     */
    private boolean cameraOn = true;


    private Effect effect;

    public ABCPushCameraManager() {
    }

    @Override
    public void init(String userId) {

    }

    @Override
    public void setCameraListener(ABCDeviceListener cameraListener) {
        this.cameraListener = cameraListener;
    }


    @Override
    public void setRtmpSenderListener(RtmpSender.OnSenderListener senderListener) {
        this.senderListener = senderListener;
    }

    @Override
    public void setLivingStartListener(ABCCameraLivingView.LivingStartListener livingStartListener) {
        this.livingStartListener = livingStartListener;
    }

    public void setAutoPush(boolean autoPush) {
        this.autoPush = autoPush;
    }

    @Override
    public void pause() {
        // Only acts while live, so pausing a preview that is not publishing does nothing.
        if (cameraView != null && living) {
            cameraView.pause();
        }
    }

    @Override
    public void resume() {
        if (cameraView != null && living) {
            cameraView.resume();
        }
    }

    @Override
    public void stopPush() {
        if (living) {
            cameraView.stop();
            living = false;
        }
    }

    @Override
    public void switchCamera() {
        // Toggling the stored facing keeps a view built later in step with the view switched here.
        if (facing == CameraConfiguration.Facing.FRONT) {
            facing = CameraConfiguration.Facing.BACK;
        } else {
            facing = CameraConfiguration.Facing.FRONT;
        }
        if(cameraView!=null){
            cameraView.switchCamera();
        }
    }


    @Override
    public void setOpenMic(boolean openMic) {
        if (cameraView != null) {
            micMuted = !openMic;
            cameraView.muteAudio(micMuted);
        }
    }

    @Override
    public void muteCamera(boolean isMute) {
        cameraOn = !isMute;
        if (cameraView != null) {
            cameraView.muteCamera(isMute);
        }
    }

    @Override
    public void enableDefaultBeautyEffect(boolean enableDefualtBeauty) {
        // The flag is stored in every case, but the effect is rebuilt only for an existing view;
        // otherwise createCameraView builds it from the flag.
        this.beautyEnabled = enableDefualtBeauty;
        if (cameraView != null) {
            if (enableDefualtBeauty) {
                effect = new BeautyEffect(cameraView.getContext());
            } else {
                effect = new NullEffect(cameraView.getContext());
            }
            cameraView.setEffect(effect);
        }
    }

    /**
     * 设置预览的父View
     */
    @Override
    public void setPreview(FrameLayout preview) {
        // Clears the container first. No camera view is created here; openCamera does that.
        preview.removeAllViews();
        previewLayout = preview;
    }



    private void createCameraView() {

        // Without a preview layout there is nothing to attach to, so openCamera before setPreview
        // does nothing, including any auto start.
        if(previewLayout == null){
            return;
        }

        if (cameraView == null) {

            // The sender takes its size from videoWidth and videoHeight (640x480), while the
            // view's video configuration takes it from resolutionType; the sender and the packer
            // get the same audio parameters.
            sender = new RtmpSender();
            sender.setVideoParams(videoWidth, videoHeight);
            sender.setAudioParams(44100, 16, false);
            sender.setSenderListener(senderListener);

            RtmpPacker packer = new RtmpPacker();
            packer.initAudioParams(44100, 16, false);


            VideoConfiguration.Builder builder = new VideoConfiguration.Builder();
            builder.setSize(resolutionType);
            builder.setBps(800, 1600);
            CameraConfiguration.Builder configBuilder = new CameraConfiguration.Builder();
            configBuilder.setOrientation(orientation).setFacing(facing);
            CameraConfiguration configuration = configBuilder.build();

            if (beautyEnabled) {
                effect = new BeautyEffect(previewLayout.getContext());
            } else {
                effect = new NullEffect(previewLayout.getContext());
            }

            cameraView = new ABCCameraLivingView.Build()
                    .setCameraConfiguration(configuration)
                    .setCameraListener(cameraListener)
                    .setPacker(packer)
                    .setLivingStartListener(livingStartListener)
                    .setVideoConfiguration(builder.build())
                    .setEffect(effect)
                    .setSender(sender)
                    .getABCCameraLivingView(previewLayout.getContext());
            // Z-order is applied before init and before the view joins the layout.
            cameraView.setZOrderMediaOverlay(zOrderOverlay);
            cameraView.init();

            // Stored mute state is applied to the new view, and the camera mute is applied only
            // after startPreview.
            cameraView.muteAudio(micMuted);


            previewLayout.addView(cameraView, new FrameLayout.LayoutParams(-1, -1));
            cameraView.startPreview();
            cameraView.muteCamera(!cameraOn);

        } else {
            // On reuse, the view is added back only if closeCamera detached it.
            if (cameraView.getParent() == null) {
                previewLayout.addView(cameraView, new FrameLayout.LayoutParams(-1, -1));
            }
            cameraView.muteCamera(false);
        }
        // Runs after the view and sender exist, so the sender check in startLive passes here.
        if (autoPush || pendingPublish) {
            pendingPublish = false;
            startLive();
        }
    }

    @Override
    public void setCameraOrientation(CameraConfiguration.Orientation orientation) {

        // Only stored and used when the view is first built; an existing view keeps its
        // orientation. The same holds for setCameraFacing.
        this.orientation = orientation;
    }

    @Override
    public void setCameraFacing(CameraConfiguration.Facing facing) {
        this.facing = facing;
    }

    @Override
    public void setCloseCameraImg(Bitmap img) {

    }


    @Override
    public void setZOrderMediaOverlay(boolean onTop) {
        this.zOrderOverlay = onTop;
    }

    /**
     * 输出
     */
    @Override
    public void setLivingUrl(String livingUrl) {
        this.liveUrl = livingUrl;
        // Any start that failed for lack of a URL is retried as soon as one arrives.
        if (pendingLive) {
            startLive();
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Stops before releasing and clears living, so a later startLive is not blocked by the
        // flag.
        if (cameraView != null) {
            cameraView.stop();
            cameraView.release();
            living = false;
        }
    }

    @Override
    public void startPush() {
        // Does nothing before openCamera has built the view.
        if (cameraView != null) {
            cameraView.start();
        }
    }

    @Override
    public void stopPreview() {

    }

    @Override
    public void closeCamera() {
        // Stops any running push and detaches the view. cameraView is kept, so openCamera
        // reuses the same instance.
        if(cameraView!=null){
            stopPush();
            // Removes every child of the preview layout, not only the camera view.
            previewLayout.removeAllViews();
        }
    }

    @Override
    public void openCamera() {
        createCameraView();
    }

    @Override
    public void startLive() {

        // Example: startLive before openCamera finds sender null, so it only sets pendingLive;
        // once openCamera builds the sender and a URL is set, setLivingUrl or an auto start
        // connects. Calling it while already live also sets pendingLive.
        if(living || TextUtils.isEmpty(liveUrl) || sender ==null){
            pendingLive = true;
            return;
        }
        ALog.d("startLive: ");
        // The resolution is pushed to the view on each start, so a setResolutionType made between
        // sessions applies at the next startLive.
        cameraView.setResolutionType(resolutionType);
        sender.setAddress(liveUrl);
        sender.connect();
        living = true;
        pendingLive = false;
    }

    @Override
    public void joinChannle(String userId, String token, String channel) {

    }

    @Override
    public void setPauseFlag(int flag) {

    }

    @Override
    public boolean getIsBeauty() {
        return beautyEnabled;
    }

    /**
     * 恢复推流
     */
    public void resumePublish() {
        // Only sets the flag; publishing restarts at the next openCamera.
        pendingPublish = true;
    }

    /**
     * 设置分辨率
     */
    @Override
    public void setResolutionType(ResolutionType resolutionType) {
        // Stored only; it takes effect when a view is built or at the next startLive.
        this.resolutionType = resolutionType;
    }

}
