/*
 * A touch listener that feeds every event on the touched view to a GestureDetector and consumes
 * all of them. A confirmed single tap is reported through onSingleTapUp(View) after a further 150
 * ms delay. A double tap cancels any pending single-tap callback before calling onDoubleTap. The
 * hook methods do nothing here.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnEventListener implements View.OnTouchListener {
    private GestureDetector gestureDetector;

    public void onSingleTapUp() {

    }

    public void onSingleTapUp(View v) {

    }

    public void onDoubleTap(View v, MotionEvent e) {

    }

    public OnEventListener(Context context) {
        this.gestureDetector = new GestureDetector(context, new GestureListener());
    }

    private boolean tapPending = false;
    private static final int SINGLE_TAP_DELAY = 150;

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown makes the detector keep tracking the gesture; without it,
            // taps and double taps would not be recognised.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (view != null) {
                view.removeCallbacks(singleTapRunnable);
                OnEventListener.this.onDoubleTap(view, e);
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (view != null) {
                view.removeCallbacks(singleTapRunnable);
                // onSingleTapConfirmed already fires only after the double-tap timeout, and the
                // runnable adds SINGLE_TAP_DELAY ms more. Removing first keeps at most one
                // callback pending.
                view.postDelayed(singleTapRunnable, SINGLE_TAP_DELAY);
            }
            return super.onSingleTapConfirmed(e);
        }

    }

    Runnable singleTapRunnable = new Runnable() {

        @Override
        public void run() {
            onSingleTapUp(view);
        }
    };

    private View view;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The last touched view is stored so the detector callbacks and the runnable can post to
        // it and pass it to the hooks.
        view = v;
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
