/*
 * DownTimer's callbacks. In one run only onTick or only onMinTick fires, followed by onFinish.
 */
package com.cydetro.jiwen_teacher.util.downtime;

public interface DownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();

    void onMinTick(String time);
}
