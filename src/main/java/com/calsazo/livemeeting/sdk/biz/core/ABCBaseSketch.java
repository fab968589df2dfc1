/*
 * Turns touch input into a live path shown on screen and into cubic Bezier segments that are
 * recorded against currentStroke through controller.addSegment and sent through
 * controller.sendSegment. onTouchDown locks the input device type and starts a stroke, appendPoint
 * fills the five-slot pointBuffer and emits a segment each time it is full, and onTouchUp bakes
 * the live path into mainCanvas and flushes the buffer in endStroke. The same layer replays stored
 * page elements and incoming segments onto a canvas, and overlays pen and laser icons on each
 * draw. Colour 0 is handled as an eraser everywhere, using the DST_OUT mode.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.norletia.live.wb.R;
import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;
import com.calsazo.livemeeting.sdk.util.ABCPoolLineStroke;
import com.calsazo.livemeeting.sdk.util.ABCPoolPaint;
import com.calsazo.livemeeting.sdk.util.ABCPoolPath;
import com.calsazo.livemeeting.sdk.util.ABCUtils;
import com.calsazo.livemeeting.sdk.util.BitmapUtil;
import com.wbkit.proto.WbProto3;

import java.util.ArrayList;

import org.norletia.common.util.util.ALog;


public abstract class ABCBaseSketch extends BitmapLayer
    implements IABCSketch {
  public boolean showPenIcon = true;
  private Paint strokePaint;
  /**
   * Drawing with this mode removes destination pixels where the paint lands, so eraser strokes cut
   * holes in the layer instead of painting white.
   */
  PorterDuffXfermode eraserXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
  private RectF penIconRect = new RectF();
  private Rect penSrcRect;
  private Bitmap penIcon;
  private Bitmap laserIcon;
  /**
   * Last hover or touch-up position for the pen icon; -1 keeps the icon hidden, since drawPenIcon
   * needs both values above zero.
   */
  private int touchX = -1;
  private int touchY = -1;
  /**
   * Laser icon position, set by setLaserPos; -1 hides it the same way.
   */
  private int laserX= -1;
  private int laserY= -1;
  /**
   * Scratch arrays reused by the touch handlers when mapping a finger point through mInvertMatrix,
   * so no array is allocated per event.
   */
  float[] mappedPoint = new float[] { 0f, 0f };
  float[] rawPoint = new float[] { 0f, 0f };
  /**
   * Live stroke in raw screen coordinates: started at touch-down, finished and cleared at
   * touch-up.
   */
  protected Path livePath = new Path();
  protected ArrayList<PointF> strokePoints = new ArrayList<>();
  private boolean showLaserIcon = false;
  private RectF laserRect = new RectF();
  private Rect laserSrcRect = new Rect();

  /**
   * Keeps the paint's base width while it is temporarily multiplied by the view scale, so it can
   * be put back after drawing.
   */
  float savedStrokeWidth = 1.0f;

  private Paint drawPaint;
  private TextPaint textPaint;
  /**************************___normal draw params___*****************************/
  protected float lastX;
  protected float lastY;
  protected static final int INPUT_FINGER = 0;
  protected static final int INPUT_STYLUS = 1;
  protected static final int INPUT_NONE = -1;
  private WbProto3.WLTouchPoint currentPoint;
  private float currentWidth;
  private int currentColor;

  /**
   * Index of the newest filled slot in pointBuffer; 0 right after beginStroke.
   */
  private int pointCount;

  /**
   * Stroke being built between beginStroke and endStroke; null until the first touch-down, which
   * makes appendPoint and endStroke return early.
   */
  private ABCLineStroke currentStroke;

  public ABCBaseSketch(Context context, AttributeSet attrs) {
    super(context, attrs);
    cacheKey = "DRAWING_LAYER";

    // drawPaint is the paint passed to drawBitmap in drawPhotoImage.
    drawPaint = new Paint();
    drawPaint.setAntiAlias(true);
    drawPaint.setDither(true);
    drawPaint.setColor(Color.BLACK);
    drawPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    drawPaint.setStrokeJoin(Paint.Join.ROUND);
    drawPaint.setStrokeCap(Paint.Cap.ROUND);
    drawPaint.setStrokeWidth(6.0f);

    textPaint = new TextPaint();
    textPaint.setStrokeWidth(4.0f);
    textPaint.setAntiAlias(true);

    // Stroke-style paint for replaying stored strokes in drawStrokeElement and drawSegment; its
    // colour, width and mode are set per stroke there.
    strokePaint = new Paint();
    strokePaint.setAntiAlias(true);
    strokePaint.setDither(true);
    strokePaint.setColor(Color.BLACK);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeJoin(Paint.Join.ROUND);
    strokePaint.setStrokeCap(Paint.Cap.ROUND);

    penIcon = BitmapFactory.decodeResource(getResources(), R.drawable.pen_icon);

    laserIcon = BitmapFactory.decodeResource(getResources(), R.drawable.laserpoint);

    // Source rectangles cover each whole icon and the destination rectangles use the same size, so
    // icons draw unscaled.
    penSrcRect = new Rect(0, 0, penIcon.getWidth(), penIcon.getHeight());
    laserSrcRect = new Rect(0, 0, laserIcon.getWidth(), laserIcon.getHeight());
  }

  @Override public void clearGesture() {
    // Drops the device lock so the next touch-down may come from either a finger or a stylus.
    touchState = INPUT_NONE;
  }

  @Override public void restorePage() {
    //通过 controller 获取当前 page 的所有图元
    ArrayList elements = controller.getCurElements();
    // Null means nothing to restore; the layer is left as is.
    if (elements == null) return;
    long time1 = System.currentTimeMillis();
    ALog.d("element " + elements.size() + " time1 " + time1);
    // Elements are replayed in list order onto mainCanvas, so later ones cover earlier ones; types
    // other than strokes and images are skipped.
    for (ABCElement element : (ArrayList<ABCElement>) elements) {
      if (element instanceof ABCLineStroke) {
        drawStrokeElement((ABCLineStroke) element, controller.scale);
      } else if (element instanceof ABCBitmapTexture) {
        drawPhotoImage((ABCBitmapTexture) element, mainCanvas);
      }
    }
    long time2 = System.currentTimeMillis();
    ALog.d("element " + elements.size() + " time2 - time1 " + (time2 - time1));
  }

  @Override public void hover(float x, float y) {
    touchX = (int) x;
    touchY = (int) y;
    invalidate();
  }



  /**
   * @param width Current width
   * @param lw Maximum stroke width
   */
  public float calWidthWithPressure(float width, float lw) {
    // Linear scale, e.g. a width of 0.5 with a maximum of 8 gives 4.
    return width * lw;
  }

  /**
   * 返回两点距离
   *
   * @param dx x偏移量
   * @param dy y偏移量
   * @return 长度
   */
  public double length(float dx, float dy) {
    // Euclidean length, e.g. dx 3 and dy 4 give 5.
    return Math.sqrt(dx * dx + dy * dy);
  }

  /**
   * Width is 0.6 of lineWidth plus half of log2(60 / length), so a length of 60 adds nothing,
   * shorter lengths widen the line and longer ones thin it. Example: length 30 and lineWidth 10
   * give 6 + 0.5 * 1 = 6.5; length 0 makes the factor, and so the width, infinite.
   */
  public float calcWidth(float length, float lineWidth) {
    float factor = 60.0f / length;
    final float widthEpsilon = 0.6f;
    float width =
        widthEpsilon * lineWidth + (float) (Math.log(factor) / Math.log(2)) * (0.5f);
    return width;
  }

  /**
   * Decodes the image from its local file on each call and recycles the bitmap once it is drawn,
   * so nothing is cached between draws. A null texture or a failed decode draws nothing.
   */
  @Override public void drawPhotoImage(ABCBitmapTexture texture, Canvas canvas) {
    if (texture != null) {
      Bitmap bitmap =
          BitmapUtil.getResizeBitmap(texture.getImage().local_url);
      float scale = texture.getImage().scale;
      Matrix drawmMatrix = new Matrix();
      if (bitmap != null) {
        // Each flip mirrors about the origin and then shifts by the bitmap size, keeping the image
        // inside 0..width or 0..height before centring.
        if (texture.getImage().isReverseImg) {
          drawmMatrix.postScale(-1, 1);
          drawmMatrix.postTranslate(bitmap.getWidth(), 0);
        }
        if (texture.getImage().isVerticalInversion) {
          drawmMatrix.postScale(1, -1);
          drawmMatrix.postTranslate(0, bitmap.getHeight());
        }
        // Centring before rotate and scale makes both act about the image centre, so the final
        // translate puts that centre at the model's x and y. Example: a 200x100 bitmap with scale
        // 2 at (300, 400) covers x 100..500 and y 300..500 when rotate is 0.
        drawmMatrix.postTranslate(-bitmap.getWidth() / 2.0f,
            -bitmap.getHeight() / 2.0f);
        drawmMatrix.postRotate(texture.getImage().rotate);
        drawmMatrix.postScale(scale, scale);
        drawmMatrix.postTranslate(texture.getImage().x, texture.getImage().y);
        canvas.drawBitmap(bitmap, drawmMatrix, drawPaint);
        if (!bitmap.isRecycled()) {
          bitmap.recycle();
        }
      }
    }
  }

  /**
   * Sets the pen icon position without a redraw; it shows on the next draw.
   */
  @Override public void resetTouchUp(int x, int y) {
    touchX = x;
    touchY = y;
  }

  @Override public void setIsShowPenIcon(boolean is_show) {
    showPenIcon = is_show;
    invalidate();
  }

  @Override public void setIsShowLaserIcon(boolean is_show) {
    showLaserIcon = is_show;
    invalidate();
  }

  /**
   * With colour 0 the live path is written into mainCanvas on each draw, so the eraser changes the
   * layer at once; otherwise the path is only drawn over the view until touch-up. Icons are drawn
   * last so they sit on top.
   */
  @Override public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (controller.getCurColor() == 0) {
      drawStrokeLayer(-1);
    } else {
      drawLiveStroke(canvas);
    }
    if (showPenIcon)drawPenIcon(canvas);
    if (showLaserIcon)drawLaserIcon(canvas);

  }

  private void drawPenIcon(Canvas canvas) {
    if (touchX > 0 && touchY > 0) {
      // The icon's bottom-left corner sits on the touch point, e.g. touch (100, 200) with a 32x32
      // icon gives the rectangle 100,168 to 132,200.
      penIconRect.set(touchX, touchY - penIcon.getHeight(), touchX + penIcon.getWidth(), touchY);
      canvas.drawBitmap(penIcon, penSrcRect, penIconRect, null);
    }
  }

  private void drawLaserIcon(Canvas canvas) {
    if (laserX > 0 && laserY > 0) {
      laserRect.set(laserX, laserY - laserIcon.getHeight(), laserX + laserIcon.getWidth(), laserY);
      canvas.drawBitmap(laserIcon, laserSrcRect, laserRect, null);
    }
  }

  @Override public void release() {
    super.release();
    // Icons already recycled are skipped, so repeated calls do nothing more to them.
    if (penIcon != null && !penIcon.isRecycled()) {
      penIcon.recycle();
    }
    if (laserIcon != null && !laserIcon.isRecycled()) {
      laserIcon.recycle();
    }
  }

  private void drawLiveStroke(Canvas canvas) {
    // Live width follows the zoom: base width times the matrix X scale times mCurrentScale, e.g. 4
    // * 2 * 1.5 = 12; a scale of 0 leaves the width as is. The base width is restored after
    // drawing so later uses of paint see it unchanged.
    float scale = controller.mMainMatrixValues[0] * controller.mCurrentScale;
    savedStrokeWidth = paint.getStrokeWidth();
    if (scale == 0) {
      paint.setStrokeWidth(savedStrokeWidth);
    } else {
      paint.setStrokeWidth(savedStrokeWidth * scale);
    }
    canvas.drawPath(livePath, paint);
    paint.setStrokeWidth(savedStrokeWidth);
  }









  /**
   * Device type locked for the current touch, or INPUT_NONE when no touch is active; touch-up and
   * clearGesture reset it.
   */
  protected int touchState = INPUT_NONE;

  @Override public void onTouchDown(float x, float y, float force, boolean isStylus, int pointer) {

    // A disabled controller ignores the touch entirely, including device detection.
    if (!controller.isEnabled()) return;

    // detect input device
    if (touchState < 0) {
      touchState = isStylus ? INPUT_STYLUS : INPUT_FINGER;
    }
    else if (isStylus && touchState != INPUT_STYLUS) {
      // 如果已经检测到了是Finger触摸但是现在的touch事件变成了Stylus的话
      // 不处理此事件
      return;
    }
    else if (!isStylus && touchState != INPUT_FINGER) {
      // 如果已经检测到了是Stylus触摸但是现在的touch事件变成了Finger的话
      // 不处理此事件
      return;
    }

    // Any previous live stroke is dropped; a new one starts here.
    livePath.reset();
    strokePoints.clear();

    float x2 = 0;
    float y2 = 0;

    // Model coordinates are dip divided by controller.scale. Finger points first go through
    // mInvertMatrix to undo the view transform; stylus points are converted as given.
    if (isStylus) {
      x2 = BitmapUtil.px2dip(getContext(), x) / controller.scale;
      y2 = BitmapUtil.px2dip(getContext(), y) / controller.scale;
    } else {
      rawPoint[0] = x;
      rawPoint[1] = y;
      controller.mInvertMatrix.mapPoints(mappedPoint, rawPoint);
      x2 = BitmapUtil.px2dip(getContext(), mappedPoint[0]) / controller.scale;
      y2 = BitmapUtil.px2dip(getContext(), mappedPoint[1]) / controller.scale;
    }

    // The live path keeps raw screen coordinates, unlike the model point passed to beginStroke.
    lastX = x;
    lastY = y;
    livePath.moveTo(x, y);

    this.beginStroke(x2, y2, force, isStylus, pointer);
  }

  @Override public void onTouchUp(float x, float y, float force, boolean isStylus, int pointer, int action) {

    if (!controller.isEnabled()) return;

    // No active touch: reset the buffer count and ignore this up.
    if (touchState < 0) {
      pointCount = 0;
      return;
    };

    // detect input device
    if (isStylus) {
      if (touchState != INPUT_STYLUS) {
        touchState = INPUT_NONE;
        return;
      }
      touchState = INPUT_NONE;
    }
    else {
      if (touchState != INPUT_FINGER) {
        touchState = INPUT_NONE;
        return;
      }
      touchState = INPUT_NONE;
    }

    float x2 = 0;
    float y2 = 0;

    if (isStylus) {
      x2 = BitmapUtil.px2dip(getContext(), x) / controller.scale;
      y2 = BitmapUtil.px2dip(getContext(), y) / controller.scale;
    } else {
      rawPoint[0] = x;
      rawPoint[1] = y;
      controller.mInvertMatrix.mapPoints(mappedPoint, rawPoint);
      x2 = BitmapUtil.px2dip(getContext(), mappedPoint[0]) / controller.scale;
      y2 = BitmapUtil.px2dip(getContext(), mappedPoint[1]) / controller.scale;
    }

    // The up point closes the live path, which is then drawn into mainCanvas, redrawn and cleared
    // before the buffered points are flushed as segments.
    livePath.lineTo(x, y);
    strokePoints.add(new PointF(x, y));

    drawStrokeLayer(action);
    drawView(null);

    livePath.reset();
    strokePoints.clear();

    this.endStroke(x2, y2, force, isStylus, pointer);
    lastX = x;
    lastY = y;
  }

  private void beginStroke(float x, float y, float force, boolean isStylus, int pointer) {
    // Width and colour are taken from the controller at stroke start; the first model point fills
    // slot 0 and pointCount 0 marks it as the only one. Finger input passes -999 in place of
    // force.
    currentStroke = new ABCLineStroke(controller.getCurColor(), controller.getStrokeWidth(), "0");
    currentPoint = ABCUtils.getPointByXY(x, y, isStylus ? force : -999, pointer);
    pointCount = 0;
    pointBuffer[0] = currentPoint;
  }

  protected void appendPoint(float x, float y, float force, boolean isStylus, int pointer) {
    if (currentStroke == null) return;
    currentPoint = ABCUtils.getPointByXY(x, y, isStylus ? force : -999, pointer);
    // Segment width is the stroke width in model units, e.g. 6 / scale 2 = 3; the colour is read
    // again for each point.
    currentWidth = currentStroke.getLineWidth() / controller.scale;
    currentColor = controller.getCurColor();

    pointCount ++;

    pointBuffer[pointCount] = currentPoint;

    // With five points, slot 3 becomes the midpoint of slots 2 and 4, so the segment ends halfway
    // between them. HEAD is used while currentStroke has no segments, MID afterwards.
    if (pointCount == 4) {
      pointBuffer[3] = ABCUtils.getMidPoint(pointBuffer[2], pointBuffer[4]);

      WbProto3.WLBezierSegment seg;
      if (currentStroke.getSegments().size() == 0) {
        seg = ABCUtils.getSegmentFromPoints(pointBuffer, currentColor, currentWidth,
            WbProto3.WLBezierSegment.Type.HEAD,controller.penType);
      }
      else seg = ABCUtils.getSegmentFromPoints(pointBuffer, currentColor, currentWidth,
          WbProto3.WLBezierSegment.Type.MID,controller.penType);

      recordSegment(seg);
      dispatchSegment(seg);

      // step back. replace new point as old point
      pointBuffer[0] = pointBuffer[3];
      pointBuffer[1] = pointBuffer[4];
      // The next segment starts at the midpoint where this one ended and keeps slot 4 as its
      // second point, so each further segment needs three more points.
      pointCount = 1;
    }
  }

  /**
   * Flushes the rest of the buffer by padding it with the last point. A stroke with no earlier
   * segment ends as BOTH, otherwise as TAIL. The page keeps the stroke that the controller builds
   * from the recorded segments.
   */
  private void endStroke(float x, float y, float force, boolean isStylus, int pointer) {
    if (currentStroke == null) return;

    currentPoint = ABCUtils.getPointByXY(x, y, isStylus ? force : -999, pointer);
    currentWidth = currentStroke.getLineWidth() / controller.scale;
    currentColor = controller.getCurColor();

    // pointCount is 1 to 4 here, since beginStroke leaves 0 and appendPoint never leaves more than
    // 3.
    pointCount ++;

    pointBuffer[pointCount] = currentPoint;

    // A full buffer first emits HEAD or MID as in appendPoint, then a TAIL built from that end
    // point padded with the last point, so here even a first segment is followed by its own TAIL.
    if (pointCount == 4) {
      pointBuffer[3] = ABCUtils.getMidPoint(pointBuffer[2], pointBuffer[4]);

      WbProto3.WLBezierSegment seg;
      if (currentStroke.getSegments().size() == 0) {
        seg = ABCUtils.getSegmentFromPoints(pointBuffer, currentColor, currentWidth,
            WbProto3.WLBezierSegment.Type.HEAD,controller.penType);
      }
      else seg = ABCUtils.getSegmentFromPoints(pointBuffer, currentColor, currentWidth,
          WbProto3.WLBezierSegment.Type.MID,controller.penType);

      recordSegment(seg);
      dispatchSegment(seg);

      // step back. replace new point as old point
      pointBuffer[0] = pointBuffer[3];
      pointBuffer[1] = pointBuffer[2] = pointBuffer[3] = pointBuffer[4];

      // handle remaining end point
      seg = ABCUtils.getSegmentFromPoints(pointBuffer, currentColor, currentWidth,
          WbProto3.WLBezierSegment.Type.TAIL,controller.penType);

      recordSegment(seg);
      dispatchSegment(seg);
    }
    else if (pointCount == 3) {
      // duplicate the 4th point into the 5th point
      pointBuffer[4] = pointBuffer[3];

      WbProto3.WLBezierSegment seg;
      if (currentStroke.getSegments().size() == 0) {
        seg = ABCUtils.getSegmentFromPoints(pointBuffer, currentColor, currentWidth,
            WbProto3.WLBezierSegment.Type.BOTH,controller.penType);
      }
      else seg = ABCUtils.getSegmentFromPoints(pointBuffer, currentColor, currentWidth,
          WbProto3.WLBezierSegment.Type.TAIL,controller.penType);

      recordSegment(seg);
      dispatchSegment(seg);
    }
    else if (pointCount == 2) {
      // duplicate the 3rd point into the 4th & 5th point
      pointBuffer[4] = pointBuffer[3] = pointBuffer[2];

      WbProto3.WLBezierSegment seg;
      if (currentStroke.getSegments().size() == 0) {
        seg = ABCUtils.getSegmentFromPoints(pointBuffer, currentColor, currentWidth,
            WbProto3.WLBezierSegment.Type.BOTH,controller.penType);
      }
      else seg = ABCUtils.getSegmentFromPoints(pointBuffer, currentColor, currentWidth,
          WbProto3.WLBezierSegment.Type.TAIL,controller.penType);

      recordSegment(seg);
      dispatchSegment(seg);
    }
    else if (pointCount == 1) {
      // duplicate the 2nd point into the 3rd & 4th & 5th point
      pointBuffer[4] = pointBuffer[3] = pointBuffer[2] = pointBuffer[1];

      // Example: a tap with only a down and an up reaches this branch, pads slots 2 to 4 with the
      // up point and emits one BOTH segment.
      WbProto3.WLBezierSegment seg;
      if (currentStroke.getSegments().size() == 0) {
        seg = ABCUtils.getSegmentFromPoints(pointBuffer, currentColor, currentWidth,
            WbProto3.WLBezierSegment.Type.BOTH,controller.penType);
      }
      else seg = ABCUtils.getSegmentFromPoints(pointBuffer, currentColor, currentWidth,
          WbProto3.WLBezierSegment.Type.TAIL,controller.penType);

      recordSegment(seg);
      dispatchSegment(seg);
    }

    pointCount = 0;
  }

  /**
   * Bakes livePath into mainCanvas. The inverse matrix maps the screen-coordinate path into layer
   * coordinates, and the width is scaled as in drawLiveStroke so the baked line matches what was
   * shown. dirtyRegionAction only matters for a single point: 16 draws a filled dot, any other
   * value draws nothing.
   */
  private void drawStrokeLayer(int dirtyRegionAction) {
    float scale = controller.mMainMatrixValues[0] * controller.mCurrentScale;

    mainCanvas.save();

    mainCanvas.setMatrix(controller.mInvertMatrix);

    savedStrokeWidth = paint.getStrokeWidth();

    if (scale == 0) {
      paint.setStrokeWidth(savedStrokeWidth);
    } else {
      paint.setStrokeWidth(savedStrokeWidth * scale);
    }

    // Colour 0 erases with DST_OUT; any other colour is applied through a SRC_ATOP colour filter,
    // which repaints the paint in that colour.
    if (controller.getCurColor() == 0) {
      paint.setXfermode(eraserXfermode);
      paint.setColor(Color.WHITE);
    } else {
      paint.setXfermode(null);
      paint.setColorFilter(new PorterDuffColorFilter(controller.getCurColor(), PorterDuff.Mode.SRC_ATOP));
    }

    if (isSinglePoint(strokePoints)) {

      if (dirtyRegionAction == 16) {

        // draw a full colored circle instead of path
        ABCPoolPaint poolPaint = ABCPoolPaint.obtain();
        poolPaint.set(paint);
        poolPaint.setStyle(Paint.Style.FILL);
        // Dot radius is half the scaled width cut to an int, e.g. width 7 gives 3.
        mainCanvas.drawCircle(strokePoints.get(0).x, strokePoints.get(0).y, (int)(paint.getStrokeWidth() * 0.5f), poolPaint);
      }
    }

    else {
      mainCanvas.drawPath(livePath, paint);
    }

    mainCanvas.setMatrix(controller.mMainMatrix);
    mainCanvas.restore();

    paint.setStrokeWidth(savedStrokeWidth);

    // After erasing, the xfermode is cleared and a white SRC_ATOP filter is set, so paint no
    // longer erases.
    if (controller.getCurColor() == 0) {
      paint.setXfermode(null);
      paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
    }
  }

  private void dispatchSegment(WbProto3.WLBezierSegment seg) {
    // here to dispatch the stroke segment
    controller.sendSegment(seg);
  }

  private void recordSegment(WbProto3.WLBezierSegment seg) {
    // here to record the segment
    controller.addSegment(currentStroke, seg);
  }

  /**
   * 将ABCLineStroke图元绘制到layer上,用于恢复绘制
   */
  private void drawStrokeElement(ABCLineStroke stroke, float remoteScale) {

    // Colour 0 replays as an eraser; ink uses mInkDensity as alpha and the stroke colour through a
    // SRC_ATOP filter.
    if (stroke.getColor() == 0) {
      strokePaint.setXfermode(eraserXfermode);
      strokePaint.setColor(Color.WHITE);
    } else {
      strokePaint.setXfermode(null);
      //设置墨迹透明度
      strokePaint.setAlpha(controller.mInkDensity);

      strokePaint.setStrokeCap(Paint.Cap.ROUND);
      strokePaint.setStrokeJoin(Paint.Join.ROUND);

      strokePaint.setColorFilter(new PorterDuffColorFilter(stroke.getColor(), PorterDuff.Mode.SRC_ATOP));
    }

    // Stored width is multiplied by dipScale to get pixels; every segment of the stroke is drawn
    // with it.
    strokePaint.setStrokeWidth(stroke.getLineWidth() * controller.dipScale);
    // 遍历图元的线段，根据数据记录绘制到layer上

    for (ABCSegmentData seg : stroke.getSegments()) {
      drawSegment(seg, remoteScale, mainCanvas);
    }

    // Only the stroke's bounding box is passed to drawView after drawing.
    drawView(stroke.getBoundingBox());
  }

  /**
   * Each stored point is scaled by remoteScale and converted from dip to px. A segment whose start
   * equals its end and whose two handles are equal, compared in stored units, draws as a filled
   * dot of half the stroke width, e.g. width 9 gives radius 4; any other draws as one cubic curve
   * from start through the handles to end. tmpPath is reset and reused for every call.
   */
  public void drawSegment(ABCSegmentData seg, float remoteScale, Canvas canvas) {

    float start_x = BitmapUtil.dip2px(getContext(), seg.start.getX() * remoteScale);
    float start_y = BitmapUtil.dip2px(getContext(), seg.start.getY() * remoteScale);
    float out_x = BitmapUtil.dip2px(getContext(), seg.outHandle.getX() * remoteScale);
    float out_y = BitmapUtil.dip2px(getContext(), seg.outHandle.getY() * remoteScale);
    float in_x = BitmapUtil.dip2px(getContext(), seg.inHandle.getX() * remoteScale);
    float in_y = BitmapUtil.dip2px(getContext(), seg.inHandle.getY() * remoteScale);
    float end_x = BitmapUtil.dip2px(getContext(), seg.end.getX() * remoteScale);
    float end_y = BitmapUtil.dip2px(getContext(), seg.end.getY() * remoteScale);

    if (seg.start.getX() != seg.end.getX()
        || seg.start.getY() != seg.end.getY()
        || seg.outHandle.getX() != seg.inHandle.getX()
        || seg.outHandle.getY() != seg.inHandle.getY()) {

      tmpPath.reset();
      tmpPath.moveTo(start_x, start_y);
      tmpPath.cubicTo(out_x, out_y, in_x, in_y, end_x, end_y);
      canvas.drawPath(tmpPath, strokePaint);
    }
    else {
      // just draw a full colored-circle instead of path

      ABCPoolPaint poolPaint = ABCPoolPaint.obtain();
      poolPaint.set(strokePaint);
      poolPaint.setStyle(Paint.Style.FILL);
      // The circle uses the same px-converted coordinates as the path.
      canvas.drawCircle(start_x, start_y, (int)(strokePaint.getStrokeWidth() * 0.5), poolPaint);
    }
  }

  /**
   * Draws one incoming segment straight onto the given canvas with a pooled paint set from the
   * segment itself: colour 0 erases, and the width is seg.size scaled by remoteScale and converted
   * to px rather than a stroke width. The dot-or-curve rule matches drawSegment, and
   * drawView(null) follows every call.
   */
  @Override public void drawSegmentNow(ABCSegmentData seg, float remoteScale, Canvas canvas) {

    float start_x = BitmapUtil.dip2px(getContext(), seg.start.getX() * remoteScale);
    float start_y = BitmapUtil.dip2px(getContext(), seg.start.getY() * remoteScale);
    float out_x = BitmapUtil.dip2px(getContext(), seg.outHandle.getX() * remoteScale);
    float out_y = BitmapUtil.dip2px(getContext(), seg.outHandle.getY() * remoteScale);
    float in_x = BitmapUtil.dip2px(getContext(), seg.inHandle.getX() * remoteScale);
    float in_y = BitmapUtil.dip2px(getContext(), seg.inHandle.getY() * remoteScale);
    float end_x = BitmapUtil.dip2px(getContext(), seg.end.getX() * remoteScale);
    float end_y = BitmapUtil.dip2px(getContext(), seg.end.getY() * remoteScale);

    ABCPoolLineStroke stroke = new ABCPoolLineStroke(0,0, "0");
    stroke.init();

    stroke.addPoint(seg.start);
    stroke.addPoint(seg.outHandle);
    stroke.addPoint(seg.inHandle);
    stroke.addPoint(seg.end);

    ABCPoolPaint poolPaint = ABCPoolPaint.obtain();
    poolPaint.init();

    if (seg.color == 0) {
      poolPaint.setXfermode(eraserXfermode);
      poolPaint.setColor(Color.WHITE);
    } else {
      poolPaint.setXfermode(null);
      // 设置墨迹透明度
      poolPaint.setAlpha(controller.mInkDensity);

      poolPaint.setColorFilter(new PorterDuffColorFilter(seg.color, PorterDuff.Mode.SRC_ATOP));
    }

    poolPaint.setStrokeWidth(BitmapUtil.dip2px(getContext(), seg.size * remoteScale));

    if (seg.start.getX() != seg.end.getX()
        || seg.start.getY() != seg.end.getY()
        || seg.outHandle.getX() != seg.inHandle.getX()
        || seg.outHandle.getY() != seg.inHandle.getY()) {

      ABCPoolPath bezierPath = ABCPoolPath.obtain();
      bezierPath.init();
      bezierPath.moveTo(start_x, start_y);
      bezierPath.cubicTo(out_x, out_y, in_x, in_y, end_x, end_y);
      canvas.drawPath(bezierPath, poolPaint);
    }
    else {
      // just draw a full colored-circle instead of path

      ABCPoolPaint poolPaint0 = ABCPoolPaint.obtain();
      poolPaint0.set(poolPaint);
      poolPaint0.setStyle(Paint.Style.FILL);
      canvas.drawCircle(start_x, start_y, (int)(poolPaint.getStrokeWidth() * 0.5), poolPaint0);
    }

    drawView(null);
  }

  /**
   * Null or at most one point counts as a single point; any two consecutive points that differ
   * make it false.
   */
  private boolean isSinglePoint(ArrayList<PointF> points) {
    if (points == null || points.size() <= 1) return true;
    for (int i = 1; i < points.size(); i ++) {
      PointF point0 = points.get(i);
      PointF point1 = points.get(i-1);
      if (point1.x - point0.x != 0 || point1.y - point0.y != 0) {
        return false;
      }
    }
    return false;
  }

  public void setCanDraw(boolean canDraw) {
    this.canDraw = canDraw;
  }

  /**
   * Stores the laser position without a redraw; it shows on the next draw.
   */
  public void setLaserPos(float x, float y){
    this.laserX = (int)x;
    this.laserY = (int)y;
  }

  protected boolean canDraw = false;

  // for bezier pathway
  protected static final float BEZIER_LAST_INDEX = 4.0f;

  /**
   * Five-slot window for Bezier segments: slot 0 is where the next segment starts, and pointCount
   * is the index of the newest point.
   */
  WbProto3.WLTouchPoint[] pointBuffer = new WbProto3.WLTouchPoint[5];

  Path tmpPath = new Path();
}
