/*
 * Turns raw MotionEvents on the board container into ABCWBController calls. A single pointer's
 * down, move and up go to the controller's touch methods. A second pointer switches to zoom mode,
 * which records the pinch start and the controller's current matrix. From then on, moves rewrite
 * that matrix together with its inverse and its value array. Every event also goes to the
 * controller's gesture detector first.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Holds the board's layers and turns touches on them into the controller's calls: one finger
 * (or a stylus) draws, a second finger ends the stroke and pinches or pans the board.
 */
public class ABCControlView extends RelativeLayout {
    private static final float MAX_ZOOM = 4f;

    private ABCWBController controller;
    private boolean zooming;
    private float startDistance, startMidX, startMidY;
    private final Matrix startMatrix = new Matrix();

    public ABCControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWBController(ABCWBController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no controller, the view declines the down event, so Android sends it no further
        // events of that gesture.
        if (controller == null) {
            return false;
        }
        controller.getEventGestureDetector().onTouchEvent(event);
        boolean stylus = event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS;
        int time = (int) controller.getGapRecTime();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                zooming = false;
                controller.onTouchDown(event.getX(), event.getY(), event.getPressure(), stylus, time);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the first second pointer starts a pinch. A third pointer, or a second one
                // while already zooming, changes nothing.
                if (!zooming && event.getPointerCount() == 2) {
                    zooming = true;
                    controller.onDoubleFingerDown(event.getX(0) / controller.dipScale, event.getY(0) / controller.dipScale,
                            event.getPressure(0), stylus, time);
                    startDistance = distance(event);
                    startMidX = (event.getX(0) + event.getX(1)) / 2;
                    startMidY = (event.getY(0) + event.getY(1)) / 2;
                    startMatrix.set(controller.mMainMatrix);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming) {
                    // After one of the two fingers lifts, moves still arrive with zooming set and
                    // are ignored until the gesture ends.
                    if (event.getPointerCount() >= 2) zoom(event);
                } else {
                    controller.onTouchMove(event, stylus, time);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                controller.onPointerUp(event.getX(event.getActionIndex()), event.getY(event.getActionIndex()),
                        event.getPointerCount() - 1);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that zoomed sends no single-finger up, and zooming is cleared for the
                // next gesture.
                if (!zooming) {
                    controller.onTouchUp(event.getX(), event.getY(), event.getPressure(), stylus, time,
                            ABCWBController.SINGLE_FINGER_UP);
                }
                zooming = false;
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * Scales the board about the fingers' first midpoint and follows the midpoint, from 1x to
     * MAX_ZOOM.
     */
    private void zoom(MotionEvent event) {
        // A zero start distance, with both fingers on one point, would divide by zero, so no zoom
        // is applied.
        if (startDistance <= 0) return;
        Matrix m = new Matrix(startMatrix);
        float[] values = new float[9];
        m.getValues(values);
        float base = values[Matrix.MSCALE_X] == 0 ? 1 : values[Matrix.MSCALE_X];
        // Example: a start scale of 2, a start distance of 200 px and a current distance of 300 px
        // give 2 * 300 / 200 = 3. That is within 1 to 4, so the matrix is scaled by 1.5 about the
        // start midpoint and then moved by how far the midpoint has travelled.
        float zoom = Math.max(1f, Math.min(MAX_ZOOM, base * distance(event) / startDistance));
        m.postScale(zoom / base, zoom / base, startMidX, startMidY);
        m.postTranslate((event.getX(0) + event.getX(1)) / 2 - startMidX, (event.getY(0) + event.getY(1)) / 2 - startMidY);
        controller.mMainMatrix.set(m);
        // The inverse and the value array are kept in step with the main matrix before the board
        // is redrawn.
        controller.mMainMatrix.invert(controller.mInvertMatrix);
        controller.mMainMatrix.getValues(controller.mMainMatrixValues);
        controller.invalidate();
    }
}
