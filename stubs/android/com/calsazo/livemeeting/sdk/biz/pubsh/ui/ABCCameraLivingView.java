// Stand-in for the camera-push library's preview view (biz.pubsh.ui): shows layout_camera_view
// with no camera behind it. Opening the preview reports success to the camera listener; start()
// reports the start to the LivingStartListener (an error when no preview is open); stop() stops
// the sender. The view does not connect the sender: ABCPushCameraManager.startLive does.
package com.calsazo.livemeeting.sdk.biz.pubsh.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.calsazo.livemeeting.sdk.R;
import com.calsazo.livemeeting.sdk.biz.core.CameraConfiguration;
import com.calsazo.livemeeting.sdk.biz.core.ResolutionType;
import com.calsazo.livemeeting.sdk.biz.pubsh.configuration.VideoConfiguration;
import com.calsazo.livemeeting.sdk.biz.pubsh.stream.packer.rtmp.RtmpPacker;
import com.calsazo.livemeeting.sdk.biz.pubsh.stream.sender.rtmp.RtmpSender;
import com.calsazo.livemeeting.sdk.biz.pubsh.video.effect.Effect;
import com.norletia.core.listener.pub.ABCDeviceListener;

public class ABCCameraLivingView extends FrameLayout {
    public interface LivingStartListener {
        void startError(int error);

        void startSuccess();
    }

    private Build build;
    private SurfaceView surfaceView;
    private boolean previewing, living, paused, audioMuted, cameraMuted;
    private ResolutionType resolutionType;

    ABCCameraLivingView(Context context, Build build) {
        super(context);
        this.build = build;
        LayoutInflater.from(context).inflate(R.layout.layout_camera_view, this, true);
        surfaceView = (SurfaceView) findViewById(R.id.render_surface_view);
    }

    public void setZOrderMediaOverlay(boolean overlay) { surfaceView.setZOrderMediaOverlay(overlay); }
    public void init() { resolutionType = build.videoConfiguration != null ? build.videoConfiguration.size : null; }

    public void startPreview() {
        previewing = true;
        if (build.cameraListener != null) build.cameraListener.onOpenCameraSuccess();
    }

    public void start() {
        if (!previewing) {
            if (build.livingStartListener != null) build.livingStartListener.startError(ABCDeviceListener.CAMERA_OPEN_FAILED);
            return;
        }
        living = true;
        if (build.livingStartListener != null) build.livingStartListener.startSuccess();
    }

    public void stop() {
        living = false;
        if (build.sender != null) build.sender.stop();
    }

    public void pause() { paused = true; }
    public void resume() { paused = false; }
    public void release() { previewing = false; living = false; }

    public void switchCamera() {
        CameraConfiguration c = build.cameraConfiguration;
        if (c != null) c.facing = c.facing == CameraConfiguration.Facing.FRONT ? CameraConfiguration.Facing.BACK : CameraConfiguration.Facing.FRONT;
        if (build.cameraListener != null) build.cameraListener.onCameraChange();
    }

    public void muteAudio(boolean mute) { audioMuted = mute; }

    public void muteCamera(boolean mute) {
        cameraMuted = mute;
        surfaceView.setVisibility(mute ? View.INVISIBLE : View.VISIBLE);
    }

    public void setEffect(Effect effect) { build.effect = effect; }
    public void setResolutionType(ResolutionType type) { resolutionType = type; }

    public static class Build {
        CameraConfiguration cameraConfiguration;
        ABCDeviceListener cameraListener;
        RtmpPacker packer;
        LivingStartListener livingStartListener;
        VideoConfiguration videoConfiguration;
        Effect effect;
        RtmpSender sender;

        public Build setCameraConfiguration(CameraConfiguration c) { cameraConfiguration = c; return this; }
        public Build setCameraListener(ABCDeviceListener l) { cameraListener = l; return this; }
        public Build setPacker(RtmpPacker p) { packer = p; return this; }
        public Build setLivingStartListener(LivingStartListener l) { livingStartListener = l; return this; }
        public Build setVideoConfiguration(VideoConfiguration v) { videoConfiguration = v; return this; }
        public Build setEffect(Effect e) { effect = e; return this; }
        public Build setSender(RtmpSender s) { sender = s; return this; }

        public ABCCameraLivingView getABCCameraLivingView(Context context) {
            return new ABCCameraLivingView(context, this);
        }
    }
}
