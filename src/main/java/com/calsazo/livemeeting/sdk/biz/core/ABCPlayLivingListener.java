package com.calsazo.livemeeting.sdk.biz.core;

/**
 * Desc:拉流相关监听
 */
public interface ABCPlayLivingListener {

    //视频准备开始播放
    void onVideoPlay();

    //视频缓冲中
    void onVideoLoading();

    //视频播放结束
    void onPlayEnd();
}
