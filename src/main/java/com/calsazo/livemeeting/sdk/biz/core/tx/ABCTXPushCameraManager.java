/*
 * Drives one TXLivePusher for camera live streaming and acts as its own push listener. The
 * constructor builds the pusher and a default LiveConfig, and applyLiveConfig turns that config
 * into pusher and pushConfig settings; it runs again whenever the resolution or the whole config
 * changes. setPreview must come before openCamera and closeCamera, which use the view it stores.
 * startPush waits for a URL through pushPending. onPushEvent turns pusher event codes into calls
 * on the device, start and sender listeners, and stops the push on some error codes.
 */
package com.calsazo.livemeeting.sdk.biz.core.tx;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.norletia.core.listener.pub.ABCDeviceListener;
import com.calsazo.livemeeting.sdk.biz.core.ABCIPushCameraManager;
import com.calsazo.livemeeting.sdk.biz.core.CameraConfiguration;
import com.calsazo.livemeeting.sdk.biz.core.ResolutionType;
import com.calsazo.livemeeting.sdk.biz.pubsh.stream.sender.rtmp.RtmpSender;
import com.calsazo.livemeeting.sdk.biz.pubsh.ui.ABCCameraLivingView;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;

import org.norletia.common.util.util.ALog;

public class ABCTXPushCameraManager implements ABCIPushCameraManager, ITXLivePushListener {

    private Context context;
    /**
     * Created once by initPusher; no shown method reassigns or clears it.
     */
    TXLivePusher pusher;
    /**
     * Shared settings object; applyLiveConfig hands it to the pusher with setConfig each time it
     * runs.
     */
    private TXLivePushConfig pushConfig;

    /**
     * Recomputed on every applyLiveConfig from liveConfig, then may be forced on by the SUPER
     * resolution.
     */
    private boolean hardwareEncode = false;
    /**
     * Decides whether openCamera starts the preview or resumes it; it is set false once a preview
     * has started and true again when the preview is stopped.
     */
    private boolean firstOpen = true;
    private LiveConfig liveConfig;
    /**
     * Last mute state asked for through setOpenMic; closeCamera applies it again after pausing the
     * pusher.
     */
    boolean micMuted = false;
    private ABCTXCameraLivingView livingView;
    /**
     * Push target; startPush only starts the pusher when this is non-empty.
     */
    private String livingUrl;
    private ABCCameraLivingView.LivingStartListener livingStartListener;
    private ABCDeviceListener deviceListener;
    private RtmpSender.OnSenderListener senderListener;

    @Override
    public void joinChannle(String key, String channle, String sign) {

    }

    @Override
    public void muteCamera(boolean mute) {

    }

    @Override
    public void setPauseFlag(int pauseFlag) {

        // Only the config changes here, and the next applyLiveConfig sets the flag back to 3.
        pushConfig.setPauseFlag(pauseFlag);
    }


    private boolean beautyEnabled;
    /**
     * Read only when setPreview builds its own view, so it must be set before setPreview to have
     * any effect.
     */
    private boolean zOrderOverlay = true;

    public ABCTXPushCameraManager(Context context) {
        this.context = context;
        initPusher();
    }


    @Override
    public void init(String key) {
    }

    /**
     * The listener is set before any push can start, so no early event is missed. The config is
     * handed to the pusher once applyLiveConfig has filled it in.
     */
    private void initPusher() {
        liveConfig = createLiveConfig();
        pushConfig = new TXLivePushConfig();
        pusher = new TXLivePusher(context);
        pusher.setPushListener(this);
        pushConfig.enableNearestIP(true);
        pushConfig.setPauseFlag(1);

        // Runs last so the config reaches the pusher with both the flags set above and the
        // defaults from LiveConfig.
        applyLiveConfig();
    }

    public void setLiveConfig(LiveConfig liveConfig) {
        this.liveConfig = liveConfig;
        applyLiveConfig();
    }
    private void applyLiveConfig() {

        // Taken from the config first; the SUPER case below can still switch it on.
        hardwareEncode = liveConfig.isEnableHWVideoEncode;
        switch (liveConfig.videoResolution) {
            case STANDARD:
                // STANDARD sends a fixed 700 bitrate with automatic adjustment off.
                pushConfig.setAutoAdjustBitrate(false);
                pushConfig.setVideoBitrate(700);
                pusher.setVideoQuality(1, true, false);
                break;
            case HEIGHT:
                pusher.setVideoQuality(2, false, false);
                break;
            case SUPER:
                // Example: SUPER on API 18 or higher with isEnableHWVideoEncode false still ends
                // with hardwareEncode true, so setHardwareAcceleration gets 1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    hardwareEncode = true;
                }
                pusher.setVideoQuality(3, false, false);
                break;
            default:
                // Reached by any ResolutionType not named in the cases above.
                pusher.setVideoQuality(1, true, true);
                break;
        }
        // Also writes the orientation back into liveConfig, so liveConfig must be non-null here.
        setCameraOrientation(liveConfig.mobileRotation);
        pushConfig.setTouchFocus(false);
        // Integer.MAX_VALUE as the retry count means connection retries are not capped by a small
        // count.
        pushConfig.setConnectRetryCount(Integer.MAX_VALUE);
        pushConfig.setHardwareAcceleration(hardwareEncode ? 1 : 0);
        // The value 3 replaces the 1 set in initPusher and any value from setPauseFlag.
        pushConfig.setPauseFlag(3);
        // Comes after every setter above so the pusher receives all of them together.
        pusher.setConfig(pushConfig);
    }

    /**
     * Does the same as setCloseCameraImg; both only change pushConfig.
     */
    public void setPasueImg(Bitmap bitmap){
        pushConfig.setPauseImg(bitmap);
    }


    public void playBgm(String url){
        pusher.playBGM(url);
    }

    public void setBeautyFilter(int beautyStyle,int beautyLevel,int whiteningLevel,int ruddyLevel){
        // Each effect setter below skips the call when pusher is null and passes its value on
        // unchanged, with no range check here.
        if(pusher != null){
            pusher.setBeautyFilter(beautyStyle,beautyLevel,whiteningLevel,ruddyLevel);
        }
    }
    public void setChinLevel(int chinLevel){
        if(pusher != null){
            pusher.setChinLevel(chinLevel);
        }
    }
    public void setNoseLevel(int nooselevel){
        if(pusher != null){
            pusher.setNoseSlimLevel(nooselevel);
        }
    }
    public void setFaceshortLevel(int faceshort){
        if(pusher != null){
            pusher.setFaceShortLevel(faceshort);
        }
    }

    public void setFaceLiftLevel(int faceLift){
        if(pusher != null){
            pusher.setFaceSlimLevel(faceLift);
        }
    }

    public void setVFaceLive(int vface){
        if(pusher != null){
            pusher.setFaceVLevel(vface);
        }
    }
    public void setExposureCompensation(float exposureCompensation){
        if(pusher != null){
            pusher.setExposureCompensation(exposureCompensation);
        }
    }

    public void setFilter(Bitmap bmp){
        if(pusher != null){
            pusher.setFilter(bmp);
        }
    }

    public void setWatermark(Bitmap bmp,float x,float y,float width){
        if(pushConfig != null){
            pushConfig.setWatermark(bmp,x,y,width);
        }
    }

    public void pauseBGM(){
        if(pusher != null){
            pusher.pauseBGM();
        }
    }

    public void resumeBGM(){
        if(pusher != null){
            pusher.resumeBGM();
        }
    }
    /**
     * Pauses background music along with the push, so pause() ends up calling pauseBGM twice; that
     * repeat does no harm here.
     */
    public void pausePusher(){
        if(pusher != null){
            pusher.pauseBGM();
            pusher.pausePusher();

        }
    }

    public void resumePusher(){
        if(pusher != null){
            pusher.resumeBGM();
            pusher.resumePusher();
        }
    }

    @Override
    public void startLive() {
        // Same as startPush, including the pending start when no URL is set yet.
        startPush();
    }

    @Override
    public void pause() {
        pauseBGM();
        pausePusher();
    }

    @Override
    public void resume() {

        resumeBGM();
        resumePusher();
    }

    @Override
    public void startPush() {
        // A null or empty URL counts as missing and leads to the pending branch.
        if (!TextUtils.isEmpty(livingUrl)) {
            pusher.startPusher(livingUrl);
        } else {
            // no URL yet; start once setLivingUrl is called
            pushPending = true;
        }
    }

    /**
     * Set by startPush without a URL and read by setLivingUrl.
     */
    private boolean pushPending = false;

    @Override
    public void setCloseCameraImg(Bitmap bmp){
        pushConfig.setPauseImg(bmp);
    }

    @Override
    public void release() {
        // Stops music, preview and screen capture before stopping the push itself.
        pusher.stopBGM();
        pusher.stopCameraPreview(true);
        pusher.stopScreenCapture();
        // The listener is removed before stopPusher, so later pusher events no longer reach
        // onPushEvent.
        pusher.setPushListener(null);
        pusher.stopPusher();
        // After this, setLiveConfig must run before setResolutionType, setCameraOrientation or
        // applyLiveConfig, since they read liveConfig.
        liveConfig = null;
    }

    @Override
    public void setLivingStartListener(ABCCameraLivingView.LivingStartListener livingStartListener) {
        this.livingStartListener = livingStartListener;
    }

    @Override
    public void stopPush() {
        if (pusher != null) {
            pusher.stopBGM();
            pusher.stopCameraPreview(true);
            // Reset so the next openCamera starts a new preview instead of resuming.
            firstOpen = true;
            pusher.stopScreenCapture();
            pusher.stopPusher();
        }
    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        ALog.d("onPushEvent\t" + param);
        switch (event) {
            // Reported to the device listener as a camera open failure with code -1, then the
            // whole push is stopped.
            case -1301: {
                if (deviceListener != null) {
                    deviceListener.onOpenCameraFail(-1);
                }

                stopPush();
            }
            break;
            // Reported to the start listener as a successful start.
            case 1001: {

                if (livingStartListener != null) {
                    livingStartListener.startSuccess();
                }
            }
            break;
            // Passed to the start listener as an error, but unlike -1302 to -1304 the push keeps
            // running.
            case -1307: {

                if (livingStartListener != null) {
                    livingStartListener.startError(-1307);
                }
            }
            break;
            // Each of -1302, -1303 and -1304 is passed on with its own code and then stops the
            // push.
            case -1302: {
                if (livingStartListener != null) {
                    livingStartListener.startError(-1302);
                }
                stopPush();
            }
            break;
            case -1303: {
                if (livingStartListener != null) {
                    livingStartListener.startError(-1303);
                }
                stopPush();
            }
            break;
            case -1304: {
                if (livingStartListener != null) {
                    livingStartListener.startError(-1304);
                }
                stopPush();
            }
            break;
            // 1101 maps to onNetBusy and 1002 to onNetGood on the sender listener; every event
            // first goes to the log.
            case 1101: {
                if (senderListener != null) {
                    senderListener.onNetBusy();
                }
            }
            break;
            case 1003: {
                if (deviceListener != null) {
                    deviceListener.onOpenCameraSuccess();
                }
            }
            break;
            // With no break, this case runs on into default, which only breaks, so the effect is
            // the same.
            case 1002: {
                if (senderListener != null) {
                    senderListener.onNetGood();
                }
            }
            default:
                break;
        }
    }

    @Override
    public void onNetStatus(Bundle param) {
        // Network status bundles are only logged and not passed to any listener.
        ALog.d("zc", "onNetStatus" + param);

    }

    @Override
    public void switchCamera() {

        if (pusher != null) {
            pusher.switchCamera();
        }
    }

    @Override
    public void setOpenMic(boolean open) {
        if (pusher != null) {

            // Stored as well, because closeCamera reapplies it after pausing.
            micMuted = !open;
            pusher.setMute(!open);
        }
    }

    @Override
    public void enableDefaultBeautyEffect(boolean enable) {

        beautyEnabled = enable;
        if (beautyEnabled) {
            // On means level 5 for style and all three levels; off sets all four to 0.
            setBeautyFilter(5, 5,5, 5);
        } else {
            setBeautyFilter(0, 0, 0, 0);
        }
    }

    @Override
    public boolean getIsBeauty(){

        return beautyEnabled;
    }

    @Override
    public void stopPreview() {
        if (pusher != null) {
            // Stops only the preview; unlike stopPush it leaves the pusher and background music
            // running.
            pusher.stopCameraPreview(false);
            firstOpen = true;
        }
    }

    @Override
    public void setCameraOrientation(CameraConfiguration.Orientation orientation) {
        liveConfig.mobileRotation = orientation;
        // LANDSCAPE maps to home orientation 0 and every other value to 1.
        if (orientation == CameraConfiguration.Orientation.LANDSCAPE) {

            pushConfig.setHomeOrientation(0);
        } else {
            pushConfig.setHomeOrientation(1);
        }
    }

    @Override
    public void setCameraFacing(CameraConfiguration.Facing facing) {
        // FRONT selects the front camera and any other facing, null included, selects the other
        // one.
        if(facing == CameraConfiguration.Facing.FRONT){
            pushConfig.setFrontCamera(true);
        }else {
            pushConfig.setFrontCamera(false);
        }
    }

    @Override
    public void setResolutionType(ResolutionType resolutionType) {
        liveConfig.videoResolution = resolutionType;
        // Every setting is applied again, not only the resolution, so values changed on pushConfig
        // in between are sent again with it.
        applyLiveConfig();
    }

    @Override
    public void openCamera() {
        if (pusher != null) {
            // livingView must already be set by setPreview. The first call starts the preview in
            // it; later calls resume the view and the pusher, the reverse of closeCamera.
            if (firstOpen) {
                pusher.startCameraPreview(livingView);
                firstOpen = false;
            } else {
                livingView.onResume();
                pusher.resumePusher();
            }
        }
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        zOrderOverlay = isMediaOverlay;
    }

    @Override
    public void setRtmpSenderListener(RtmpSender.OnSenderListener onSenderListener) {
        senderListener = onSenderListener;
    }

    @Override
    public void closeCamera() {
        if (pusher != null) {
            // Pauses the view and the pusher without stopping them, so openCamera can resume both.
            livingView.onPause();
            pusher.pausePusher();
            // restore the mic mute state after the pusher has paused
            livingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pusher != null) {
                        pusher.setMute(micMuted);
                    }

                }
            },1000);
        }
    }

    @Override
    public void setCameraListener(ABCDeviceListener deviceListener) {
        this.deviceListener = deviceListener;
    }


    /**
     * Every field starts at the defaults declared in LiveConfig.
     */
    private LiveConfig createLiveConfig() {
        return new LiveConfig();
    }


    @Override
    public void setLivingUrl(String livingUrl) {
        this.livingUrl = livingUrl;
        // A start that came before the URL runs now; pushPending is cleared after that call.
        if (pushPending) {
            startPush();
            pushPending = false;
        }
    }

    @Override
    public void setPreview(FrameLayout preview) {

        // A preview that is already an ABCTXCameraLivingView is used as it is.
        if (preview instanceof ABCTXCameraLivingView) {
            livingView = (ABCTXCameraLivingView) preview;
        } else {
            // Any other container is emptied and gets a new view filling it (-1 by -1 is match
            // parent on both sides), with the z-order flag set before it is added.
            preview.removeAllViews();
            livingView = new ABCTXCameraLivingView(preview.getContext());
            livingView.setZOrderMediaOverlay(zOrderOverlay);
            preview.addView(livingView, new FrameLayout.LayoutParams(-1, -1));
        }
    }

}
