/*
 * Wraps an Agora VideoCanvas built from a surface, render mode and uid, returned by a
 * package-private getter.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

public class ABCVideoData {
    private VideoCanvas canvas;
   public ABCVideoData(SurfaceView shareView, int renderMode, int uid){
       canvas=new VideoCanvas(shareView,renderMode,uid);
   }

    VideoCanvas getCanvas() {
        return canvas;
    }

}
