/*
 * Extends the base sketch view with smoothed freehand drawing during touch moves. A move is
 * ignored unless drawing is enabled and the touch state matches the input kind: 1 for pen, 0 for
 * finger, negative when the first touch was invalid. An accepted move converts its position to
 * page coordinates for appendPoint, while the on-screen livePath is smoothed with quadratic curves
 * through midpoints. A move shorter than 4 pixels on both axes adds nothing and only redraws.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calsazo.livemeeting.sdk.util.BitmapUtil;

public class ABCSketch extends ABCBaseSketch {
  public ABCSketch(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Last raw position from onTouchDown or the float onTouchMove; lastX and lastY advance only when
   * a segment is added.
   */
  private float lastTouchX = 0;
  private float lastTouchY = 0;

  @Override public void onTouchDown(float x, float y, float p, boolean pen, int maxNrPointers) {
    super.onTouchDown(x, y, p, pen, maxNrPointers);
    lastTouchX = x;
    lastTouchY = y;
  }

  @Override public void onTouchMove(float x, float y, float pressure, boolean pen, int maxNrPointers) {
    if (!controller.isEnabled()) {
      return;
    }
    if (touchState < 0) {
      // first touch was invalid, ignore second touch:
      return;
    }

    if (pen && (touchState != 1)) {
      return;
    }

    if (!pen && (touchState != 0)) {
      return;
    }

    float x2 = 0, y2 = 0, pressure2 = pressure;
    // Pen coordinates are used without the inverse view matrix; finger coordinates are first
    // mapped back through it. Both end up in dip divided by controller.scale.
    if (pen) {
      float x0 = BitmapUtil.px2dip(getContext(), x) / controller.scale;
      float y0 = BitmapUtil.px2dip(getContext(), y) / controller.scale;
      x2 = x0;
      y2 = y0;
    } else {
      rawPoint[0] = x;
      rawPoint[1] = y;
      controller.mInvertMatrix.mapPoints(mappedPoint, rawPoint);
      x2 = BitmapUtil.px2dip(getContext(), mappedPoint[0]) / controller.scale;
      y2 = BitmapUtil.px2dip(getContext(), mappedPoint[1])  / controller.scale;
    }
    // Distance is measured in raw pixels from the last point that added a segment, e.g. from
    // (10,10) to (12,15) dy is 5, so a segment is added.
    float dx = Math.abs(x - lastX);
    float dy = Math.abs(y - lastY);

    if (dx >= 4 || dy >= 4) {
      // The curve uses the previous point as control and ends at the midpoint: last (10,10) and
      // now (12,15) give (11,12.5), so consecutive curves meet smoothly.
      float cx = (lastX + x) * 0.5f;
      float cy = (lastY + y) * 0.5f;

      livePath.quadTo(lastX, lastY, cx, cy);
      this.strokePoints.add(new PointF(cx, cy));

      // This overload always records the point as non-pen, whatever pen is.
      appendPoint(x2, y2, pressure2, false, maxNrPointers);

      lastX = x;
      lastY = y;
    }
    // Redraws on every accepted move, even when no segment was added.
    drawView(null);
    lastTouchX = x;
    lastTouchY = y;
  }

  @Override
  public void onTouchMove(MotionEvent event, boolean pen, int maxNrPointers) {
    if (!controller.isEnabled()) {
      return;
    }

    if (touchState < 0) {
      // first touch was invalid, ignore second touch:
      return;
    }

    if (pen && (touchState != 1)) {
      return;
    }

    if (!pen && (touchState != 0)) {
      return;
    }

    float x2 = 0, y2 = 0, pressure2 = event.getPressure();
    if (pen) {
      float x0 = BitmapUtil.px2dip(getContext(), event.getX()) / controller.scale;
      float y0 = BitmapUtil.px2dip(getContext(), event.getY()) / controller.scale;
      x2 = x0;
      y2 = y0;
    } else {
      rawPoint[0] = event.getX();
      rawPoint[1] = event.getY();
      controller.mInvertMatrix.mapPoints(mappedPoint, rawPoint);
      x2 = BitmapUtil.px2dip(getContext(), mappedPoint[0]) / controller.scale;
      y2 = BitmapUtil.px2dip(getContext(), mappedPoint[1])  / controller.scale;
    }
    float dx = Math.abs(event.getX() - lastX);
    float dy = Math.abs(event.getY() - lastY);

    if (dx >= 4 || dy >= 4) {
      float cx = (lastX + event.getX()) * 0.5f;
      float cy = (lastY + event.getY()) * 0.5f;

      livePath.quadTo(lastX, lastY, cx, cy);
      this.strokePoints.add(new PointF(cx, cy));

      appendPoint(x2, y2, pressure2, pen, maxNrPointers);

      lastX = event.getX();
      lastY = event.getY();
    }
    drawView(null);
  }


}
