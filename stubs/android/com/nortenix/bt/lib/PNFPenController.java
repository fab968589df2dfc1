// Stand-in for the PNF pen controller SDK: startPen connects to a present pen and reports the
// link and a finished calibration; the samples given to onPenData are queued for ReadQ and mapped
// from paper to screen by the calibration rectangles.
package com.nortenix.bt.lib;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentLinkedQueue;

public class PNFPenController {
    public static final int MSG_SOCKET_ERROR = 2, MSG_RECEIVE = 5, MSG_CALIBRATION_COMPLETE = 7;
    private final ConcurrentLinkedQueue<PenDataClass> queue = new ConcurrentLinkedQueue<>();
    private volatile boolean reading;
    private Handler msgHandler;
    private PointF[] screen;
    private PointF[] paper;

    public PNFPenController(Context context) {
    }

    public void setConnectDelay(boolean delay) {
    }

    public void setCalibration(Context context) {
    }

    /** Connects in the background: the link and the calibration are reported once it is up. */
    public void startPen() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                send(MSG_RECEIVE);
                send(MSG_CALIBRATION_COMPLETE);
            }
        });
    }

    public void disconnectPen() {
        send(MSG_SOCKET_ERROR);
    }

    public void SetRetObjForMsg(Handler handler) {
        msgHandler = handler;
    }

    public void setCalibrationData(PointF[] screenPoints, int mode, PointF[] paperPoints) {
        screen = screenPoints;
        paper = paperPoints;
    }

    public void StartReadQ() {
        reading = true;
    }

    public void EndReadQ() {
        reading = false;
    }

    public PenDataClass ReadQ() {
        return reading ? queue.poll() : null;
    }

    /** Maps a paper point into the calibrated screen rectangle; null before a usable calibration. */
    public PointF getCoordinatePostionXY(float x, float y, boolean bRight) {
        if (screen == null || paper == null || paper.length < 3 || paper[0] == null || paper[2] == null) {
            return null;
        }
        float pw = paper[2].x - paper[0].x;
        float ph = paper[2].y - paper[0].y;
        if (pw == 0 || ph == 0) {
            return null;
        }
        return new PointF(screen[0].x + (x - paper[0].x) / pw * (screen[2].x - screen[0].x),
                screen[0].y + (y - paper[0].y) / ph * (screen[2].y - screen[0].y));
    }

    public int getModelCode() {
        return 1;
    }

    public int getStationPostion() {
        return 1;
    }

    /** A sample written by the pen. */
    public void onPenData(PenDataClass data) {
        queue.offer(data);
    }

    private void send(int what) {
        if (msgHandler != null) {
            msgHandler.sendEmptyMessage(what);
        }
    }
}
