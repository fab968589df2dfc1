/*
 * Wraps an Agora RtcEngine that lives on an ABCWorkerThread and exposes audio and video controls
 * through ABCInteractiveCore. sendAuth starts everything through init, which starts the worker
 * thread, waits until it is ready and registers this class's event handler. Most methods check
 * that the worker thread exists before reaching the engine. String uids are hashed to ints by
 * stringToInt before every engine call. Engine events are reposted to the main looper through
 * postData before reaching the join/token listener or the device listener, and release stops and
 * joins the worker thread.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.Toast;

import com.norletia.core.listener.pub.ABCDeviceListener;
import com.norletia.interactive.live.R;
import com.norletia.meet.ABCAGEventHandler;
import com.norletia.meet.ABCWorkerThread;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import org.norletia.common.util.util.ALog;

/**
 * Desc: 音视频处理相关
 */
public class ABCRtcInteractiveCore implements ABCInteractiveCore {
    /**
     * Bound to the main looper, so every runnable passed to postData, and so every listener
     * callback, runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    //rtc 的唯一吗 是 字符串方式传入的
    private String uid;

    private Context context;

    private ABCRtcInteractiveListener listener;

    private ABCDeviceListener cameraListener;
    private ABCAGEventHandler eventHandler;
    private ABCWorkerThread workerThread;

    public interface ABCRtcInteractiveListener {
        //连接成功
        void onJoinRoomSuccess();
        //过期
        void onTokenExpired();

        void onError();
    }

    public ABCRtcInteractiveCore(Context context, ABCRtcInteractiveListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * waitForReady blocks the caller until the thread is ready, so eventHandler() can be used
     * right after; calling init again creates a second worker thread.
     */
    public void init(String appId) {
        // Create RtcEngine in this application
        workerThread = new ABCWorkerThread(context, appId);
        workerThread.start();
        workerThread.waitForReady();

        eventHandler = createEventHandler();
        workerThread.eventHandler().addEventHandler(eventHandler);
    }

    /**
     * Returns null before init and after release, which callers test to skip engine work.
     */
    private RtcEngine rtcEngine() {

        if (getWorkerThread() != null) {
            return getWorkerThread().getRtcEngine();
        }
        return null;
    }

    public synchronized ABCWorkerThread getWorkerThread() {
        return workerThread;
    }

    /**
     * Signals the thread to exit and waits for it to end before clearing the reference; an
     * interrupt during join is swallowed and the field is still cleared.
     */
    public synchronized void deInitWorkerThread() {
        if (workerThread != null) {
            workerThread.exit();
            try {
                workerThread.join();
            } catch (InterruptedException e) {
            }

            workerThread = null;
        }
    }

    //设置声音的模式
    @Override
    public void setSoundMethod(int method) {

    }

    @Override
    public void muteLocalAudioStream(boolean mute) {
        // 是否开启麦克风
        rtcEngine().muteLocalAudioStream(mute);
    }

    @Override
    public void switchCamera() {
        // On TV builds the camera is never switched; a toast tells the user instead.
        if (!ABCLiveSDK.IS_TV_SHOW) {
            // 切换摄像头
            rtcEngine().switchCamera();
        } else {
            Toast.makeText(context, R.string.abc_deivce_camera_can_not_switch, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void muteLocalVideoStream(boolean mute) {
        // 关闭视频预览
        if (rtcEngine() != null) {
            // Muting stops sending and also disables local capture; unmuting re-enables both.
            rtcEngine().muteLocalVideoStream(mute);
            // 关闭视频流
            rtcEngine().enableLocalVideo(!mute);
        }
    }

    @Override
    public void startPreview() {
        if (rtcEngine() != null) {
            //启动预览
            rtcEngine().startPreview();
        }
    }

    @Override
    public void setDefaultAudioRoutetoSpeakerphone(boolean enable) {
        if (rtcEngine() != null) {
            rtcEngine().setDefaultAudioRoutetoSpeakerphone(enable);
        }
    }

    @Override
    public void configEngine(int cameraDirection, String dimensions, String frameRate) {
        if (getWorkerThread() != null) {
            getWorkerThread().configEngine(cameraDirection, dimensions, frameRate);
        }
    }

    @Override
    public void joinChannel(String channelName, String token, String uid) {
        // Stored so setupLocalVideo can later hash the same uid into the local canvas.
        this.uid = uid;
        if (getWorkerThread() != null) {
            getWorkerThread().joinChannel(channelName, token, stringToInt(uid));
        }
    }

    /**
     * Masking with 0xFFFFFFFFL and casting back to int keeps the same bits as hashCode(), e.g.
     * "abc" gives 96354. Distinct strings can share a hash and so one engine uid. A null uid
     * throws NullPointerException.
     */
    public int stringToInt(String uid) {
        return (int) (uid.hashCode() & 0xFFFFFFFFL);
    }

    @Override
    public void stopPreview() {
        if (rtcEngine() != null) {
            rtcEngine().stopPreview();
        }

    }

    @Override
    public void preview(boolean start, SurfaceView view, int uid) {
        if (getWorkerThread() != null) {
            getWorkerThread().preview(start, view, uid);
        }
    }


    @Override
    public void setupRemoteVideo(SurfaceView surface, String uid) {
        /**Allocates a view and adds VideoCanvas to VideoView.
         *  This does not start all
         *  processes to receive and display remote video.*/
        if (rtcEngine() != null) {
            // RENDER_MODE_HIDDEN scales the video to fill the surface and crops what overflows.
            rtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, stringToInt(uid)));
        }
    }


    @Override
    public void leaveChannel(String channel) {
        // On TV builds the camera is switched once before leaving the channel.
        if (ABCLiveSDK.IS_TV_SHOW) {
            workerThread.getRtcEngine().switchCamera();
        }
        if (getWorkerThread() != null) {
            getWorkerThread().leaveChannel(channel);
        }
    }

    public void removeEventHandler(ABCAGEventHandler handler) {
        if (getWorkerThread() != null) {
            getWorkerThread().eventHandler().removeEventHandler(handler);
        }
    }


    @Override
    public void setupLocalVideo(SurfaceView surface) {
        VideoCanvas localRender = null;
        if (getWorkerThread() != null) {
            // Uses the uid stored by joinChannel, so joinChannel must come first; with a null uid
            // stringToInt throws.
            VideoCanvas videoCanvas = new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, stringToInt(uid));
            localRender = videoCanvas;
            rtcEngine().setupLocalVideo(localRender);
        }

    }

    @Override
    public void release() {
        // Stops the engine thread first, then drops the device listener so already posted
        // callbacks find none and do nothing.
        deInitWorkerThread();
        cameraListener = null;
    }

    @Override
    public void muteRemoteAudioStream(String uid, boolean isMute) {
        if (getWorkerThread() != null) {
            rtcEngine().muteRemoteAudioStream(stringToInt(uid), isMute);
        }
    }

    @Override
    public void muteRemoteVideoStream(String uid, boolean isMute) {
        // 停止渲染远程视频
        if (getWorkerThread() != null) {
            rtcEngine().muteRemoteVideoStream(stringToInt(uid), isMute);
        }
    }

    @Override
    public void setCameraListener(ABCDeviceListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    /**
     * Starts the engine with appId through init; the join and token listener fires later from the
     * event handler.
     */
    @Override
    public void sendAuth(String uniqueKey, String appId, String token) {
        //先启动rtc引擎
        init(appId);
    }

    @Override
    public void enableWebSdkInteroperability(boolean b) {
        if (getWorkerThread() != null) {
            getWorkerThread().getRtcEngine().enableWebSdkInteroperability(b);
        }
    }

    /**
     * Queues the runnable on the main thread and returns at once; it does not wait for the
     * runnable to run.
     */
    public void postData(Runnable runnable) {
        mainHandler.post(runnable);
    }
    /**
     * Only channel join success, the first local frame and errors are forwarded; the other
     * callbacks do nothing.
     */
    private ABCAGEventHandler createEventHandler() {
        return new ABCAGEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                ALog.d("onJoinChannelSuccess" + channel + " uid" + uid + " elapsed" + elapsed);
                // Reposted so the listener runs on the main thread; the null check happens at run
                // time, after any release.
                postData(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onJoinRoomSuccess();
                        }
                    }
                });

            }

            @Override
            public void onUserMuteVideo(int uid, boolean muted) {

            }

            @Override
            public void onUserJoin(int uid, int elapsed) {

            }

            @Override
            public void onUserOffline(int uid, int reason) {

            }

            @Override
            public void onVideoPlay(int uid) {

            }

            @Override
            public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

            }

            @Override
            public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
                // The first locally captured frame is reported as a successful camera open.
                postData(new Runnable() {
                    @Override
                    public void run() {
                        if (cameraListener != null) {
                            cameraListener.onOpenCameraSuccess();
                        }
                    }
                });

            }

            @Override
            public void onError(final int errorCode) {
                ALog.e("rtc error" + errorCode);
                postData(new Runnable() {
                    @Override
                    public void run() {

                        // Maps engine error codes to results: 1003 reports camera failure 2001;
                        // 1002, 1011 and 1012 report audio failure 2002; 103 notifies the SDK of a
                        // login on another device; 109 reports token expiry. Other codes are only
                        // logged above.
                        switch (errorCode) {
                            case 1003:
                                ALog.e("开启相机失败 无权限");
                                // return leaves just this runnable, acting like break when no
                                // listener is set.
                                if (cameraListener == null) return;
                                cameraListener.onOpenCameraFail(2001);
                                break;
                            case 1002:
                            case 1011:
                            case 1012:
                                ALog.e("开启录音失败");
                                if (cameraListener == null) return;
                                cameraListener.openAudioFail(2002);
                                break;
                            //rtc 登录
                            case 103:
                                ALog.e("异地登录 rtc");
                                ABCLiveSDK.getInstance(context).sendLoginOtherDevice();
                                break;

                            case 109:
                                if (listener == null) return;
                                listener.onTokenExpired();
                                break;
                        }
                    }
                });

            }

            @Override
            public void onLastmileQuality(int quality) {
                // 这里先不处理
            }

            @Override
            public void onWarning(int warn) {
            }
        };
    }


}
