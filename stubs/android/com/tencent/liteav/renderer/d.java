// Stand-in for Tencent LiteAV's GL video surface (obfuscated com.tencent.liteav.renderer.d): a
// plain SurfaceView.
package com.tencent.liteav.renderer;

import android.content.Context;
import android.view.SurfaceView;

public class d extends SurfaceView {
    public d(Context context) {
        super(context);
    }
}
