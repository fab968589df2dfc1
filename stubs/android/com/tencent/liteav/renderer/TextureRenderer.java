// Stand-in for Tencent LiteAV's texture renderer (com.tencent.liteav.renderer): creates one
// external texture in the current GL context; -12345 until that succeeds.
package com.tencent.liteav.renderer;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public class TextureRenderer {
    private final boolean oes;
    private int textureId = -12345;

    public TextureRenderer(boolean oes) {
        this.oes = oes;
    }

    public void init() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        if (ids[0] == 0) return;
        GLES20.glBindTexture(oes ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, ids[0]);
        textureId = ids[0];
    }

    public int getTextureId() {
        return textureId;
    }
}
