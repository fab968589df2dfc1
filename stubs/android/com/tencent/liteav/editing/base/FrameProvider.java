// Stand-in for Tencent LiteAV's frame provider (com.tencent.liteav.editing.base).
package com.tencent.liteav.editing.base;

public interface FrameProvider {
    void proceed();
}
