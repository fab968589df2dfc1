/*
 * Mirrors the first reader's listener for the second source: it fills videoQueue2 and audioQueue2,
 * and when the first source's matching queue is empty it tests the new frame for end of stream.
 */
package com.tencent.liteav.combine;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.data.MediaFrame;

class SecondReaderListener
        implements CombineListeners.FrameListener {
    final CombineManager manager;

    SecondReaderListener(CombineManager weakcombinemanager) {
        manager = weakcombinemanager;
    }

    //on_out_put_video
    @Override
    public void onVideoFrame(MediaFrame tXCMediaFrame) {
        // Frames that arrive after cancel() are ignored.
        if (manager.cancelled) {
            return;
        }
        // A queue that already holds more than 3 frames gets a single 10 ms sleep before the put;
        // a full queue of 10 still blocks in put().
        if (manager.videoQueue2.size() > 3) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        }

        TXCLog.e(manager.logTag, (new StringBuilder()).append("Video2 frame put one:").append(tXCMediaFrame.getTimestamp()).append(",VideoBlockingQueue2 size:").append(manager.videoQueue2.size()).toString());

        try {
            manager.videoQueue2.put(tXCMediaFrame);
        } catch (InterruptedException interruptedexception1) {
            interruptedexception1.printStackTrace();
        }
        // Unlike the first listener's video path, this test runs whether or not a frame listener
        // is set; checkEndOfStream guards its own listener call.
        if (manager.videoQueue1.isEmpty()) {
            manager.checkEndOfStream(tXCMediaFrame);
        }
    }

    @Override
    public void onAudioFrame(MediaFrame tXCMediaFrame) {
        if (manager.cancelled) {
            return;
        }

        if (manager.audioQueue2.size() > 3) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        }

        TXCLog.e(manager.logTag, (new StringBuilder()).append("Audio2 frame put one:").append(tXCMediaFrame.getTimestamp()).append(",AudioBlockingQueue2 size:").append(manager.audioQueue2.size()).toString());

        try {
            manager.audioQueue2.put(tXCMediaFrame);
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
        // Audio follows the same rule: the end test runs only while audioQueue1 is empty.
        if (manager.audioQueue1.isEmpty()) {
            manager.checkEndOfStream(tXCMediaFrame);
        }
    }
}
