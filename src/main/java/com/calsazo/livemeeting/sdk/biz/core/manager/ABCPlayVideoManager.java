/*
 * Plays a live stream through a TXLivePlayer into a TXCloudVideoView placed in a caller-supplied
 * FrameLayout, and forwards player events to an ABCPlayLivingListener. setPreview must run before
 * any play, stop or resume call, because it creates both the view and the player. A play request
 * made while no URL is known is kept in pendingPlay and carried out by setPlayUrl. When the
 * reconnect-failure event arrives, the listener is told playback ended and a delayed handler
 * message restarts the stream through startAndPlay.
 */
package com.calsazo.livemeeting.sdk.biz.core.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.calsazo.livemeeting.sdk.biz.core.ABCPlayLivingListener;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.norletia.common.util.util.ALog;

/**
 * 直播 - 观看
 */

public class ABCPlayVideoManager implements ITXLivePlayListener {
    private static final String TAG = "ABCPlayVideoManager";

    private ABCPlayLivingListener livingListener;


    private TXCloudVideoView previewView;
    private TXLivePlayer player;

    private String playUrl;
    private int orientation = 1;

    private Context context;

    private boolean pendingPlay = false;


    /**
     * Bound to the looper of the thread that constructs the manager, so the delayed restart from
     * onPlayEvent runs startAndPlay on that thread; message code 1 is the only one acted on.
     */
    private Handler handler = new Handler(Looper.myLooper()){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                startAndPlay();
            }
        }
    };

    public ABCPlayVideoManager(Context context) {
        this.context = context;
    }

    public void setOnABCPlayListener(ABCPlayLivingListener livingListener) {
        this.livingListener = livingListener;
    }


    /**
     * Clearing all messages with a null token also drops a restart still waiting out its 1500 ms
     * delay, so playback does not come back after release.
     */
    public void release() {
        if (previewView != null) {
            player.stopPlay(true);
            previewView.onDestroy();
        }
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        ALog.d("onPlayEvent",event,param);
        if (livingListener != null) {
            switch (event){
                case 2004://开始播放
                    livingListener.onVideoPlay();
                    break;
                case 2007://加载中
                    livingListener.onVideoLoading();
                    break;
                case -2301://断开重连断开
                    livingListener.onPlayEnd();
                    //延时重新拉流
                    Message message = new Message();
                    // Code 1 is the value handleMessage dispatches to startAndPlay.
                    message.what = 1;
                    handler.sendMessageDelayed(message,1500);
                    break;

            }
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        ALog.d("onNetStatus",bundle);
    }

    /**
     * 设置预览的父View
     */
    public void setPreview(FrameLayout container) {
        // The view must exist before initPlayer, which hands previewView to the player; the view
        // uses the container's context while the player uses the one given to the constructor.
        previewView = new TXCloudVideoView(container.getContext());
        initPlayer();
        container.addView(previewView, new FrameLayout.LayoutParams(-1, -1));
    }

    public void reset() {
    }

    private void initPlayer() {
        player = new TXLivePlayer(context);

        player.enableHardwareDecode(true);
        //设置画面渲染模式 0:FullScreen
        player.setRenderMode(0);
        player.setPlayListener(this);//播放监听器

        TXLivePlayConfig config = new TXLivePlayConfig();

        player.setConfig(config); //将config配置给播放器
        player.setPlayerView(previewView);//设置视频显示使用的View视图

        // Orientation 1 means no rotation and any other value gives 270, e.g.
        // setPlayOrientation(2) before setPreview renders at 270 here.
        if (orientation == 1) {
            player.setRenderRotation(0);
        } else {
            player.setRenderRotation(270);
        }
    }

    /**
     * Stops with the last frame cleared before starting again, and uses the ACC RTMP play type,
     * whereas play() uses plain RTMP and does not stop first; with no URL it only records
     * pendingPlay.
     */
    public void startAndPlay() {
        if(!TextUtils.isEmpty(playUrl)){
            player.stopPlay(true);
            player.startPlay(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
        }else{
            pendingPlay = true;
        }
    }

    public void stopPlay(boolean clearLastFrame) {
        player.stopPlay(clearLastFrame);
    }
    public void stopPlay() {
        player.stopPlay(true);
    }

    /**
     * Set by pausePlay and not cleared anywhere here, so after one pause every resumePlay call
     * starts playback.
     */
    boolean paused = false;


    /**
     * 播放流
     */
    public void play() {
        if(!TextUtils.isEmpty(playUrl)){
            player.startPlay(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        }else{
            pendingPlay = true;
        }
    }

    /**
     * 暂停
     */
    public void pausePlay() {
        // Acts only while the player is playing; stopPlay(false) keeps the last frame on screen
        // during the pause.
        if (player != null && player.isPlaying()) {
            paused =true;
            player.stopPlay(false);
        }
    }

    /**
     * 重新开始播放
     */
    public void resumePlay() {
        if(paused){
            play();
        }
    }

    /**
     * 切换拉流地址
     *
     * @param url 地址
     */
    public void setPlayUrl(String url) {
        this.playUrl = url;
        // A play requested earlier with no URL is started now via startAndPlay, which stops any
        // current session first.
        if(pendingPlay){
            startAndPlay();
            pendingPlay = false;
        }
    }



    public void setPlayOrientation(int orientation) {
        this.orientation = orientation;
        // An existing player gets the new rotation at once; otherwise initPlayer reads the stored
        // value when setPreview creates the player.
        if (player != null) {
            if (orientation == 1) {
                player.setRenderRotation(0);
            } else {
                player.setRenderRotation(270);
            }
        }
    }

}
