/*
 * Reads two media files at once and pairs their decoded frames, handing each video pair and each
 * audio pair to a listener. start() gives each reader its own bounded video and audio queue and
 * attaches listener objects that fill those queues. It then launches a decode thread that calls
 * decode() on both readers in turn, and a combine thread that takes one frame from each side and
 * emits them together. The flags readerStopped, combineStopped and cancelled are shared with those
 * threads and the listener classes, and they end the loops. An end-of-stream frame clears all four
 * queues and is passed to onEndOfStream.
 */
package com.tencent.liteav.combine;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.data.MediaFrame;
import com.tencent.liteav.editing.base.FrameProvider;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

/*
 * Module:   CombineManager
 *
 * Function: 把两个文件中的音视频进行合并
 *
 */

@TargetApi(16)
public class CombineManager implements FrameProvider {
    /**
     * Capacity of each per-source queue; put() blocks once 10 frames are waiting, which holds back
     * the reader that produced them.
     */
    private static final int COMBINE_MAX_QUEUE_SIZE = 10;
    String logTag = CombineManager.class.getSimpleName();
    /**
     * Receives the paired frames and the end of stream; it may be null, and every call site checks
     * it first.
     */
    CombineListeners.CombineFrameListener frameListener;
    /**
     * Ends the DecodeThread loop; set by cancel(), checkEndOfStream() and the reader stop
     * listener, and cleared by start().
     */
    boolean readerStopped;
    /**
     * Set only by cancel() and cleared by start(); it ends both worker loops and makes the reader
     * listeners drop incoming frames.
     */
    boolean cancelled;
    /**
     * Set at the end of start() from the two video frame rates; decides which video pairing
     * routine combineFrames() calls.
     */
    private boolean sameFrameRate;
    /**
     * start() registers this one instance on both readers, so a stop from either reader stops
     * both.
     */
    private CombineListeners.OnStopListener firstReaderStopListener = new FirstReaderStopListener(this);
    private CombineListeners.FrameListener firstReaderListener = new FirstReaderListener(this);
    private CombineListeners.FrameListener secondReaderListener = new SecondReaderListener(this);
    private boolean combineStopped = false;
    FirstMediaReader firstReader = new FirstMediaReader();
    SecondMediaReader secondReader = new SecondMediaReader();
    /**
     * Queues ending in 1 are filled by the first reader's listener and those ending in 2 by the
     * second reader's listener.
     */
    ArrayBlockingQueue<MediaFrame> videoQueue1 = new ArrayBlockingQueue<MediaFrame>(COMBINE_MAX_QUEUE_SIZE);
    ArrayBlockingQueue<MediaFrame> audioQueue1 = new ArrayBlockingQueue<MediaFrame>(COMBINE_MAX_QUEUE_SIZE);
    ArrayBlockingQueue<MediaFrame> videoQueue2 = new ArrayBlockingQueue<MediaFrame>(COMBINE_MAX_QUEUE_SIZE);
    ArrayBlockingQueue<MediaFrame> audioQueue2 = new ArrayBlockingQueue<MediaFrame>(COMBINE_MAX_QUEUE_SIZE);
    private ArrayBlockingQueue<MediaFrame> pendingFrames = new ArrayBlockingQueue<MediaFrame>(50);
    private DecodeThread decodeThread;
    private CombineThread combineThread;

    public CombineManager() {
    }

    /**
     * Only the first two paths are used and extra entries are ignored; returns -1 for null or
     * fewer than two paths, otherwise 0.
     */
    public int setSources(List<String> paths) {
        if (paths == null || paths.size() < 2) {
            return -1;
        }
        firstReader.setPath(paths.get(0));
        secondReader.setPath(paths.get(1));
        return 0;
    }

    /**
     * 停止合并，并销毁视频缓冲区
     */
    public synchronized void cancel() {
        // All three flags are raised first so each worker loop can exit at its next check before
        // the joins below wait on it.
        combineStopped = true;
        readerStopped = true;
        cancelled = true;
        TXCLog.e(logTag, "===========cancel==========");
        // Runs up to three rounds of 500 ms joins, so this waits about 3 s at most; it ends early
        // once the decode thread is dead, or once the combine thread is dead after a join.
        for (int i = 0; i < 3; i++) {
            if (decodeThread != null && decodeThread.isAlive()) {
                try {
                    decodeThread.join(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (combineThread != null && combineThread.isAlive()) {
                    try {
                        combineThread.join(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    break;
                }
            } else {
                break;
            }
        }

        // The queues are emptied only after the threads have had time to stop; emptying a full
        // queue also frees a listener blocked in put().
        videoQueue1.clear();
        audioQueue1.clear();
        videoQueue2.clear();
        audioQueue2.clear();
        firstReader.stop();
        secondReader.stop();
    }

    /**
     * @param surfaceTexture 第一个文件绘制的Surface
     */
    public void setFirstTexture(SurfaceTexture surfaceTexture) {
        firstReader.setSurfaceTexture(surfaceTexture);
    }

    /**
     * @param surfaceTexture 第二个文件绘制的Surface
     */
    public void setSecondTexture(SurfaceTexture surfaceTexture) {
        secondReader.setSurfaceTexture(surfaceTexture);
    }

    /**
     * 获取采样率等信息
     */
    public int getSampleRate() {
        // Returns the higher of the two sample rates and uses 48000 when a format lacks the key;
        // for 44100 and 48000 the result is 48000.
        MediaFormat mediaFormat1 = firstReader.getAudioFormat();
        MediaFormat mediaFormat2 = secondReader.getAudioFormat();

        int sampleRate1 = 48000;
        int sampleRate2 = 48000;
        if (mediaFormat1.containsKey(android.media.MediaFormat.KEY_SAMPLE_RATE)) {
            sampleRate1 = mediaFormat1.getInteger(android.media.MediaFormat.KEY_SAMPLE_RATE);
        }
        if (mediaFormat2.containsKey(android.media.MediaFormat.KEY_SAMPLE_RATE)) {
            sampleRate2 = mediaFormat2.getInteger(android.media.MediaFormat.KEY_SAMPLE_RATE);
        }

        return sampleRate1 > sampleRate2 ? sampleRate1 : sampleRate2;
    }

    /**
     * 获取高度信息
     */
    public int getHeight() {
        // A missing height counts as 0; heights of 720 and 1080 give 1080.
        MediaFormat mediaFormat1 = firstReader.getVideoFormat();
        MediaFormat mediaFormat2 = secondReader.getVideoFormat();

        int height1 = 0;
        int height2 = 0;
        if (mediaFormat1.containsKey(android.media.MediaFormat.KEY_HEIGHT)) {
            height1 = mediaFormat1.getInteger(android.media.MediaFormat.KEY_HEIGHT);
        }
        if (mediaFormat2.containsKey(android.media.MediaFormat.KEY_HEIGHT)) {
            height2 = mediaFormat2.getInteger(android.media.MediaFormat.KEY_HEIGHT);
        }

        return height1 > height2 ? height1 : height2;
    }

    /**
     * Width is maximised separately from height, so sources of 1280x720 and 720x1280 give 1280
     * here and 1280 from getHeight().
     */
    public int getWidth() {
        MediaFormat outputFormat = firstReader.getVideoFormat();
        MediaFormat mediaFormat2 = secondReader.getVideoFormat();

        int width1 = 0;
        int width2 = 0;
        if (outputFormat.containsKey(android.media.MediaFormat.KEY_WIDTH)) {
            width1 = outputFormat.getInteger(android.media.MediaFormat.KEY_WIDTH);
        }
        if (mediaFormat2.containsKey(android.media.MediaFormat.KEY_WIDTH)) {
            width2 = mediaFormat2.getInteger(android.media.MediaFormat.KEY_WIDTH);
        }

        return width1 > width2 ? width1 : width2;
    }


    public MediaFormat getFirstFormat() {
        return firstReader.getAudioFormat();
    }

    public MediaFormat getSecondFormat() {
        return secondReader.getAudioFormat();
    }

    public MediaFormat getFirstOutputFormat() {
        return firstReader.getVideoFormat();
    }

    public synchronized void start() {
        combineStopped = false;
        readerStopped = false;
        cancelled = false;

        firstReader.setVideoQueue(videoQueue1);
        firstReader.setAudioQueue(audioQueue1);
        firstReader.start();
        firstReader.setOnStopListener(firstReaderStopListener);
        firstReader.setFrameListener(firstReaderListener);

        secondReader.setVideoQueue(videoQueue2);
        secondReader.setAudioQueue(audioQueue2);
        secondReader.start();
        secondReader.setOnStopListener(firstReaderStopListener);
        secondReader.setFrameListener(secondReaderListener);

        decodeThread = new DecodeThread();
        decodeThread.start();

        combineThread = new CombineThread();
        combineThread.start();

        sameFrameRate = hasSameFrameRate();
    }

    /**
     * A missing frame rate counts as 0, so two files that both lack it compare equal; rates of 30
     * and 25 give false.
     */
    public boolean hasSameFrameRate() {
        MediaFormat mediaFormat1 = firstReader.getVideoFormat();
        MediaFormat mediaFormat2 = secondReader.getVideoFormat();

        int frameRage1 = 0;
        int frameRage2 = 0;
        if (mediaFormat1.containsKey(android.media.MediaFormat.KEY_FRAME_RATE)) {
            frameRage1 = mediaFormat1.getInteger(android.media.MediaFormat.KEY_FRAME_RATE);
        }
        if (mediaFormat2.containsKey(android.media.MediaFormat.KEY_FRAME_RATE)) {
            frameRage2 = mediaFormat2.getInteger(android.media.MediaFormat.KEY_FRAME_RATE);
        }
        return frameRage1 == frameRage2;
    }

    public void setListener(CombineListeners.CombineFrameListener listener) {
        this.frameListener = listener;
    }

    @Override
    public void proceed() {
        firstReader.proceed();
        secondReader.proceed();
    }

    /**
     * Runs on CombineThread; sameFrameRate changes only the video routine, and audio is paired
     * separately by combineAudioFrames().
     */
    private void combineFrames() throws InterruptedException {
        if (sameFrameRate) {
            combineVideoFramesSync();
        } else {
            combineVideoFramesAsync();
        }
    }

    /**
     * Both heads are peeked before anything is taken, so a frame leaves a queue only when the
     * other side also has one; this keeps the two video streams paired one to one.
     */
    private void combineVideoFramesAsync() throws InterruptedException {
        if (videoQueue1.isEmpty()) {
            return;
        }

        MediaFrame frame1 = videoQueue1.peek();
        if (frame1 == null) {
            return;
        }

        // A head marked as end of stream stops combining and clears every queue, so nothing is
        // taken afterwards.
        if (checkEndOfStream(frame1)) {
            return;
        }

        if (videoQueue2.isEmpty()) {
            return;
        }

        MediaFrame frame2 = videoQueue2.peek();
        if (frame2 == null) {
            return;
        }

        if (checkEndOfStream(frame2)) {
            return;
        }

        MediaFrame firstFrame = videoQueue1.take();
        MediaFrame secondFrame = videoQueue2.take();

        TXCLog.e(logTag, "===combineVideoFrame===take one size1:" + videoQueue1.size() + ",size2:" + videoQueue2.size());
        if (frameListener != null) {
            frameListener.onVideoFrames(firstFrame, secondFrame);
        }
    }

    /**
     * Uses the same peek-both-then-take steps as combineVideoFramesAsync and emits at most one
     * pair per call.
     */
    private void combineVideoFramesSync() throws InterruptedException {
        if (videoQueue1.isEmpty()) {
            return;
        }

        MediaFrame frame1 = videoQueue1.peek();
        if (frame1 == null) {
            return;
        }

        if (checkEndOfStream(frame1)) {
            return;
        }

        if (videoQueue2.isEmpty()) {
            return;
        }

        MediaFrame frame2 = videoQueue2.peek();
        if (frame2 == null) {
            return;
        }

        if (checkEndOfStream(frame2)) {
            return;
        }

        MediaFrame firstFrame = videoQueue1.take();
        MediaFrame secondFrame = videoQueue2.take();

        TXCLog.e(logTag, "===combineVideoFrame===take one size1:" + videoQueue1.size() + ",size2:" + videoQueue2.size());
        if (frameListener != null) {
            frameListener.onVideoFrames(firstFrame, secondFrame);
        }
    }

    // 合并结束
    boolean checkEndOfStream(MediaFrame frame) {
        // The flags must equal END_OF_STREAM exactly; a frame that carries that bit together with
        // another flag is not treated as the end.
        if (frame.getFlags() == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
            combineStopped = true;
            readerStopped = true;

            videoQueue1.clear();
            audioQueue1.clear();
            videoQueue2.clear();
            audioQueue2.clear();

            TXCLog.e(logTag, "===combineVideoFrame1=== stop");
            if (frameListener != null) {
                frameListener.onEndOfStream(frame);
            }
            return true;
        }
        return false;
    }

    /**
     * Pairs audio frames the same way as video, peeking both heads before taking one from each,
     * and passes them to onAudioFrames.
     */
    private void combineAudioFrames() throws InterruptedException {
        if (audioQueue1.isEmpty()) {
            return;
        }

        MediaFrame frame1 = audioQueue1.peek();
        if (frame1 == null) {
            return;
        }

        if (checkEndOfStream(frame1)) {
            return;
        }

        if (audioQueue2.isEmpty()) {
            return;
        }

        MediaFrame frame2 = audioQueue2.peek();
        if (frame2 == null) {
            return;
        }

        if (checkEndOfStream(frame2)) {
            return;
        }

        MediaFrame firstFrame = audioQueue1.take();
        MediaFrame secondFrame = audioQueue2.take();

        TXCLog.e(logTag, "===combineAudioFrame===take one size1:" + audioQueue1.size() + ",size2:" + audioQueue2.size());
        if (frameListener != null) {
            frameListener.onAudioFrames(firstFrame, secondFrame);
        }
    }

    /**
     * Each pass decodes from the first reader and then the second until readerStopped or cancelled
     * is set; an InterruptedException from decode() ends the thread.
     */
    class DecodeThread extends Thread {
        @Override
        public void run() {
            setName("DecodeThread");
            try {
                TXCLog.e(logTag, "===DecodeThread Start===");
                while (!readerStopped && !cancelled) {
                    firstReader.decode();
                    secondReader.decode();
                }
                TXCLog.e(logTag, "===DecodeThread Exit===");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each pass tries one video pair and then one audio pair; both return at once on empty queues,
     * so the loop keeps polling until combineStopped or cancelled is set.
     */
    class CombineThread extends Thread {
        @Override
        public void run() {
            setName("CombineThread");
            TXCLog.e(logTag, "===CombineThread Start===");
            while (!combineStopped && !cancelled) {
                try {
                    combineFrames();
                    combineAudioFrames();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            TXCLog.e(logTag, "===CombineThread Exit===");
        }
    }
}
