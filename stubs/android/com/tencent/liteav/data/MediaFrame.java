// Stand-in for Tencent LiteAV's media frame (com.tencent.liteav.data): one sample and its info.
package com.tencent.liteav.data;

import java.nio.ByteBuffer;

public class MediaFrame {
    private final long timestamp;
    private final int flags;
    private final int width, height, rotation;

    public MediaFrame(ByteBuffer buffer, long timestamp, int flags, int width, int height, int rotation) {
        this.timestamp = timestamp;
        this.flags = flags;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public long getTimestamp() { return timestamp; }
    public int getFlags() { return flags; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getRotation() { return rotation; }
}
