// Stand-in for Tencent LiteAV's combine listeners (com.tencent.liteav.combine).
package com.tencent.liteav.combine;

import com.tencent.liteav.data.MediaFrame;

public class CombineListeners {
    public interface OnStopListener {
        void onStop();
    }

    public interface FrameListener {
        void onVideoFrame(MediaFrame frame);

        void onAudioFrame(MediaFrame frame);
    }

    public interface CombineFrameListener {
        void onVideoFrames(MediaFrame first, MediaFrame second);

        void onAudioFrames(MediaFrame first, MediaFrame second);

        void onEndOfStream(MediaFrame frame);
    }
}
