/*
 * Wraps at most one CountDownTimer at a time. start cancels any running timer before making the
 * next, and onFinish clears the field, so stopDown after the end does nothing. The listener is
 * read at each tick, so it can be swapped or removed during a run.
 */
package com.cydetro.jiwen_teacher.util.downtime;

import android.os.CountDownTimer;

import java.util.Locale;

/**
 * Countdown by the second: startDown reports the milliseconds left, startMinDown the time left as
 * "mm:ss"; both end with onFinish. A new start or stopDown ends the running one.
 */
public class DownTimer {

    private DownTimerListener listener;
    private CountDownTimer timer;

    public void setListener(DownTimerListener listener) {
        this.listener = listener;
    }

    public void startDown(long millis) {
        start(millis, false);
    }

    public void startMinDown(long millis) {
        start(millis, true);
    }

    public void stopDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void start(long millis, final boolean minutes) {
        stopDown();
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener == null) {
                    return;
                }
                if (minutes) {
                    listener.onMinTick(toMinSec(millisUntilFinished));
                } else {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Cleared before the callback, so a listener that starts a new countdown inside
                // onFinish keeps that new timer.
                timer = null;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    /**
     * Seconds begun, as "mm:ss": 299 500 ms is "05:00".
     */
    static String toMinSec(long millis) {
        // Rounds up to whole seconds: 61 001 + 999 = 62 000 ms, which is 62 s and prints "01:02".
        // Minutes are not capped, so 6 000 s prints "100:00".
        long seconds = (millis + 999) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
