// Stand-in for Tencent LiteAV's focus box (obfuscated com.tencent.liteav.renderer.a): the
// project's own FocusBoxView plays that role.
package com.tencent.liteav.renderer;

import android.content.Context;

public class a extends FocusBoxView {
    public a(Context context) {
        super(context);
    }

    public void a(int left, int top, int size) {
        showAt(left, top, size);
    }
}
