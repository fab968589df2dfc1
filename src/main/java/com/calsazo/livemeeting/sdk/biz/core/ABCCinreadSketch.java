/*
 * Filters touches against a screen-space rectangle before handing them to ABCSketch; with no
 * rectangle set, every touch passes.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Sketch for the Cinread (PageX) device: it draws like ABCSketch, but only inside the device's
 * writing area (cinRect, in screen coordinates). A stroke that starts outside it is ignored and
 * moves outside it are skipped.
 */
public class ABCCinreadSketch extends ABCSketch {
  private Rect cinRect;
  private final int[] location = new int[2];

  public ABCCinreadSketch(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCinRect(Rect cinRect) {
    this.cinRect = cinRect;
  }

  /**
   * Converts view-local coordinates to screen ones by adding the view's on-screen position.
   * Example: a touch at (50, 30) in a view placed at (100, 200) is tested as (150, 230).
   * Rect.contains excludes the right and bottom edges. The location array is reused across calls.
   */
  private boolean inside(float x, float y) {
    if (cinRect == null) return true;
    getLocationOnScreen(location);
    return cinRect.contains((int) x + location[0], (int) y + location[1]);
  }

  @Override public void onTouchDown(float x, float y, float p, boolean pen, int id) {
    if (inside(x, y)) super.onTouchDown(x, y, p, pen, id);
  }

  @Override public void onTouchMove(float x, float y, float pressure, boolean pen, int id) {
    if (inside(x, y)) super.onTouchMove(x, y, pressure, pen, id);
  }

  /**
   * Lifts are not overridden, so every touch-up still reaches ABCSketch.
   */
  @Override public void onTouchMove(MotionEvent event, boolean pen, int id) {
    if (inside(event.getX(), event.getY())) super.onTouchMove(event, pen, id);
  }
}
