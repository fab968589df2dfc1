/*
 * Turns images drawn into a SurfaceTexture into a processed texture. start() creates a texture
 * renderer and wakes any caller of waitUntilReady(). getSurface() builds a SurfaceTexture on that
 * renderer's texture so a producer can draw into it. renderFrame() latches the newest image and
 * runs it through a beauty filter, returning the filter's output texture. start() must run before
 * getSurface(), and getSurface() before renderFrame().
 */
package com.tencent.liteav.combine;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.beauty.BeautyFilter;
import com.tencent.liteav.data.MediaFrame;
import com.tencent.liteav.renderer.TextureRenderer;

public class SurfaceProcessor {
    private TextureRenderer renderer;
    private SurfaceTexture surfaceTexture;
    private float[] transformMatrix = new float[16];
    private BeautyFilter beautyFilter;
    private boolean released = false;
    private Object lock = new Object();

    public SurfaceProcessor(Context context) {
        beautyFilter = new BeautyFilter(context, true);
    }

    /**
     * The renderer is built and initialised under the lock, then one thread waiting in
     * waitUntilReady() is woken.
     */
    public void start() {
        synchronized (lock) {
            renderer = new TextureRenderer(true);
            renderer.init();
            lock.notify();
        }
    }

    /**
     * Waits once for at most 2000 ms and returns after the timeout even if start() has not run;
     * there is no wait when the renderer exists and its texture id differs from the value checked.
     */
    public void waitUntilReady() {
        released = false;
        synchronized (lock) {
            if (renderer == null || renderer.getTextureId() == -0x3039) {
                try {
                    lock.wait(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null until start has run. Once made, the same SurfaceTexture is returned on every
     * call until release().
     */
    public SurfaceTexture getSurface() {
        if (renderer == null) {
            TXCLog.e("TXProcessLone", "getSurface() must be called after start() !");
            return null;
        }

        if (surfaceTexture == null) {
            // 释放原有的
            if (surfaceTexture != null) {
                surfaceTexture.setOnFrameAvailableListener(null);
                surfaceTexture.release();
            }

            surfaceTexture = new SurfaceTexture(renderer.getTextureId());
        }

        return surfaceTexture;
    }

    public void release() {
        surfaceTexture = null;
        renderer = null;
        released = true;
    }

    /**
     * Returns -1 until both start() and getSurface() have run, or after release();
     * updateTexImage() latches the latest image before its transform matrix is read.
     */
    public int renderFrame(MediaFrame frame) {
        if (renderer != null && surfaceTexture != null) {
            int surfacetextureID = renderer.getTextureId();
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(transformMatrix);
            int j = surfacetextureID;
            beautyFilter.setRotation(frame.getRotation());
            beautyFilter.setTransformMatrix(transformMatrix);
            j = beautyFilter.processFrame(j, frame.getWidth(), frame.getHeight(), frame.getRotation(), 4, 0);
            return j;
        } else {
            return -1;
        }
    }
}
