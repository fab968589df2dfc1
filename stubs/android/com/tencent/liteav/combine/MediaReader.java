// Stand-in for Tencent LiteAV's media readers (com.tencent.liteav.combine): reads a file's video
// and audio samples with MediaExtractor and hands them, undecoded, to the frame listener; the
// last frame carries BUFFER_FLAG_END_OF_STREAM.
package com.tencent.liteav.combine;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.tencent.liteav.data.MediaFrame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;

class MediaReader {
    private String path;
    private MediaExtractor video, audio;
    private MediaFormat videoFormat, audioFormat;
    private boolean videoDone, audioDone, stopped;
    private CombineListeners.FrameListener frameListener;
    private CombineListeners.OnStopListener stopListener;
    private SurfaceTexture surfaceTexture;
    ArrayBlockingQueue<MediaFrame> videoQueue, audioQueue;

    public void setPath(String path) { this.path = path; }
    public void setSurfaceTexture(SurfaceTexture texture) { surfaceTexture = texture; }
    public void setVideoQueue(ArrayBlockingQueue<MediaFrame> q) { videoQueue = q; }
    public void setAudioQueue(ArrayBlockingQueue<MediaFrame> q) { audioQueue = q; }
    public void setOnStopListener(CombineListeners.OnStopListener l) { stopListener = l; }
    public void setFrameListener(CombineListeners.FrameListener l) { frameListener = l; }

    public MediaFormat getVideoFormat() { open(); return videoFormat; }
    public MediaFormat getAudioFormat() { open(); return audioFormat; }

    private MediaExtractor track(String mime) {
        try {
            MediaExtractor ex = new MediaExtractor();
            ex.setDataSource(path);
            for (int i = 0; i < ex.getTrackCount(); i++) {
                MediaFormat f = ex.getTrackFormat(i);
                String m = f.getString(MediaFormat.KEY_MIME);
                if (m != null && m.startsWith(mime)) {
                    ex.selectTrack(i);
                    if (mime.equals("video/")) videoFormat = f; else audioFormat = f;
                    return ex;
                }
            }
            ex.release();
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    private void open() {
        if (video == null && videoFormat == null) video = track("video/");
        if (audio == null && audioFormat == null) audio = track("audio/");
    }

    public void start() {
        stopped = false;
        open();
        videoDone = video == null;
        audioDone = audio == null;
    }

    public void proceed() { }

    public void stop() {
        if (stopped) return;
        stopped = true;
        if (video != null) video.release();
        if (audio != null) audio.release();
        video = audio = null;
    }

    /** Reads one video and one audio sample; after both tracks end, tells the stop listener. */
    public void decode() throws InterruptedException {
        if (stopped) return;
        if (!videoDone) videoDone = read(video, videoFormat, true);
        if (!audioDone) audioDone = read(audio, audioFormat, false);
        if (videoDone && audioDone && stopListener != null) stopListener.onStop();
    }

    private boolean read(MediaExtractor ex, MediaFormat f, boolean isVideo) {
        ByteBuffer buf = ByteBuffer.allocate(f.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                ? f.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 1 << 20);
        int size = ex.readSampleData(buf, 0);
        boolean end = size < 0;
        int w = isVideo && f.containsKey(MediaFormat.KEY_WIDTH) ? f.getInteger(MediaFormat.KEY_WIDTH) : 0;
        int h = isVideo && f.containsKey(MediaFormat.KEY_HEIGHT) ? f.getInteger(MediaFormat.KEY_HEIGHT) : 0;
        MediaFrame frame = new MediaFrame(end ? ByteBuffer.allocate(0) : buf, end ? 0 : ex.getSampleTime(),
                end ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : ex.getSampleFlags(), w, h, 0);
        if (!end) ex.advance();
        if (frameListener != null) {
            if (isVideo) frameListener.onVideoFrame(frame); else frameListener.onAudioFrame(frame);
        }
        return end;
    }
}
