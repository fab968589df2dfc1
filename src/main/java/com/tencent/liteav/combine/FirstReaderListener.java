/*
 * Receives decoded frames from the first reader and queues them in the manager's videoQueue1 and
 * audioQueue1 for the combine thread. After each put it tests the frame for end of stream if the
 * second source's matching queue is empty, so an end from this source still stops combining when
 * no pair can form.
 */
package com.tencent.liteav.combine;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.data.MediaFrame;

class FirstReaderListener
        implements CombineListeners.FrameListener {
    final CombineManager manager;

    FirstReaderListener(CombineManager combinemanager) {
        manager = combinemanager;
    }

    //on_out_put_video
    @Override
    public void onVideoFrame(MediaFrame tXCMediaFrame) {
        // Once cancel() has run, frames are dropped instead of queued.
        if (manager.cancelled) {
            return;
        }
        // When more than 3 frames are queued, the listener pauses once for 10 ms before the put;
        // put() itself blocks only when the queue holds its full 10.
        if (manager.videoQueue1.size() > 3) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        }
        TXCLog.e(manager.logTag, (new StringBuilder()).append("Video1 frame put one:").append(tXCMediaFrame.getTimestamp()).append(",VideoBlockingQueue size:").append(manager.videoQueue1.size()).toString());
        try {
            manager.videoQueue1.put(tXCMediaFrame);
        } catch (InterruptedException interruptedexception1) {
            interruptedexception1.printStackTrace();
        }
        // The video path also requires a frame listener before testing for the end; the audio path
        // below does not.
        if (manager.videoQueue2.isEmpty() && manager.frameListener != null) {
            manager.checkEndOfStream(tXCMediaFrame);
        }
    }

    @Override
    public void onAudioFrame(MediaFrame tXCMediaFrame) {
        if (manager.cancelled) {
            return;
        }

        if (manager.audioQueue1.size() > 3) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        }

        TXCLog.e(manager.logTag, (new StringBuilder()).append("Audio1 frame put one:").append(tXCMediaFrame.getTimestamp()).append(",AudioBlockingQueue size:").append(manager.audioQueue1.size()).toString());

        try {
            manager.audioQueue1.put(tXCMediaFrame);
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
        if (manager.audioQueue2.isEmpty()) {
            manager.checkEndOfStream(tXCMediaFrame);
        }
    }
}
