// Stand-in for Tencent LiteAV's beauty filter (com.tencent.liteav.beauty): no effect; the input
// texture is handed back unchanged.
package com.tencent.liteav.beauty;

import android.content.Context;

public class BeautyFilter {
    private int rotation;
    private float[] matrix;

    public BeautyFilter(Context context, boolean oes) {
    }

    public void setRotation(int rotation) { this.rotation = rotation; }
    public void setTransformMatrix(float[] matrix) { this.matrix = matrix; }

    public int processFrame(int texture, int width, int height, int rotation, int format, int outFormat) {
        return texture;
    }
}
