/*
 * Takes images drawn into a SurfaceTexture and produces a beauty-filtered texture. start() builds
 * a texture renderer and notifies waitUntilReady(). getSurface() wraps the renderer's texture in a
 * SurfaceTexture for a producer to draw into. renderFrame() updates that texture and filters it
 * using the frame's size and rotation. Call start() first, then getSurface(), then renderFrame().
 */
package com.tencent.liteav.combine;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.beauty.BeautyFilter;
import com.tencent.liteav.data.MediaFrame;
import com.tencent.liteav.renderer.TextureRenderer;

public class SurfaceRenderer {
    private TextureRenderer renderer;
    private SurfaceTexture surfaceTexture;
    private float[] transformMatrix = new float[16];
    private BeautyFilter beautyFilter;
    private boolean released = false;
    private Object lock = new Object();

    public SurfaceRenderer(Context context) {
        beautyFilter = new BeautyFilter(context, true);
    }

    /**
     * start() builds and initialises the renderer under the lock and then notifies one thread
     * waiting in waitUntilReady().
     */
    public void start() {
        synchronized (lock) {
            renderer = new TextureRenderer(true);
            renderer.init();
            lock.notify();
        }
    }

    /**
     * Blocks at most once, for up to 2000 ms, only when there is no renderer yet or its texture id
     * equals the checked value; a timeout returns silently.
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
     * Returns null if start has not run yet; after that the same SurfaceTexture is reused until
     * release().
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

            // The SurfaceTexture is bound to the renderer's texture id, so images drawn into it
            // become that texture's content.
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
     * Gives -1 if start() or getSurface() has not run; otherwise the result is the beauty filter's
     * output texture, not the renderer's input texture.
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
