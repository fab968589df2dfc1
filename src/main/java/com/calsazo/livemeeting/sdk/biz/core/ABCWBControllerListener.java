/*
 * Gesture listener for the drawing view that acts only while its controller is disabled. A single
 * tap then becomes wbEvent.onClick, and a wide enough fast horizontal fling becomes
 * wbEvent.onFling with start-minus-end deltas. Every callback returns false.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calsazo.livemeeting.sdk.wb.WBEvent;

/**
 * 这个监听的是draw的Touch事件
 *
 */
public class ABCWBControllerListener implements GestureDetector.OnGestureListener
{
    /**
     * Thresholds for a fling: horizontal travel in pixels between down and up, and horizontal
     * speed in pixels per second.
     */
    private static final int MIN_FLING_VELOCITY = 10;
    private static final int MIN_FLING_DISTANCE = 20;
    private WBEvent wbEvent;
    private ABCWBController controller;

    public ABCWBControllerListener(ABCWBController controller, WBEvent wbEvent)
    {
        this.wbEvent = wbEvent;
        this.controller = controller;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        // wbEvent itself is not null-checked; the tap is forwarded only when drawing is off.
        if(controller != null && !controller.isEnabled())
        {
            wbEvent.onClick();
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        if(controller != null && !controller.isEnabled())
        {
            // Example: down at x 300, up at x 250, velocityX -800 gives travel 50 > 20 and speed
            // 800 > 10, so onFling(50, dy) fires. A positive first value means a leftward swipe,
            // and vertical travel alone never qualifies.
            if(Math.abs(e1.getX() - e2.getX()) > MIN_FLING_DISTANCE && Math.abs(velocityX) > MIN_FLING_VELOCITY)
            {
                wbEvent.onFling(e1.getX() - e2.getX(),e1.getY() - e2.getY());
            }
        }
        return false;
    }
}
