/*
 * Coordinates one whiteboard page's three views for a fragment: the stroke sketch, the background
 * layer and the picture layer. The constructor registers itself as controller on all three and
 * builds a gesture detector whose listener reports taps and flings to a WBEvent. Remote pointer
 * input arrives through the doMouse* methods. Coordinates are multiplied by a factor derived from
 * scale, and times are taken from recordStartTime, before reaching the sketch. Bezier segments
 * passed to sendSegment or addSegment are copied into ABCSegmentData stamped with the current
 * board page, id and uid. Pen color, pen type and width are kept here and pushed into the sketch
 * paint.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calsazo.livemeeting.sdk.Constants;
import com.calsazo.livemeeting.sdk.ScreenShotTask;
import com.calsazo.livemeeting.sdk.WBImageModel;
import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;
import com.calsazo.livemeeting.sdk.util.BitmapUtil;
import com.calsazo.livemeeting.sdk.wb.WBEvent;
import com.calsazo.livemeeting.sdk.wb.hub.WBInterface;
import com.wbkit.proto.WbProto3;

import java.util.ArrayList;

import org.norletia.common.util.util.ABCBaseFileUtils;
import org.norletia.common.util.util.ALog;

public class ABCWBController
{
    /**
     * Static, so shared by every controller; the last setSize call wins.
     */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    public boolean initPortrait = true;
    private int curColor = Color.BLACK;
    // ------------ 待选中的菜单项 -------------------
    public WbProto3.WLBezierSegment.PenType penType = WbProto3.WLBezierSegment.PenType.INKPEN;
    /**
     * Width before dip conversion: it is multiplied by scale here and turned into pixels only when
     * handed to the sketch.
     */
    private float strokeWidth = 6;

    /**
     * Ratio of the view width in dip to Constants.STANDARD_HEIGHT, set by setSize; it scales pen
     * widths and, through dip2px, remote coordinates.
     */
    public float scale = 1;
    /**
     * Pixel factor for scale; BackgroundLayer reads it to size PDF bitmaps, while the doMouse*
     * methods recompute the same value locally.
     */
    public float dipScale = 1;
    public int mInkDensity = 255;
    //------------------------------------------------

    // start time; touch timestamps are taken relative to it
    private long recordStartTime = System.currentTimeMillis();
    private final ABCBaseSketch sketch;

    private final BackgroundLayer backgroundLayer;
    private final PicLayer picLayer;
    private final ABCBaseFragment fragment;

    /**
     * Only reset in the shown code, by resetViewport.
     */
    public Matrix mMainMatrix = new Matrix();
    public Matrix mInvertMatrix = new Matrix();
    public float[] mMainMatrixValues = new float[9];

    public float mCurrentScale = 1;
    /**
     * Holds the latest screenshot so a new request can cancel the one still running.
     */
    private ScreenShotTask screenShotTask;

    /**
     * userData codes for sketch.onTouchUp, telling a real lift apart from a stroke cut short by a
     * second finger.
     */
    public final static int SINGLE_FINGER_UP = 16;
    public final static int DOUBLE_FINGER_DOWN = 17;

    private GestureDetector gestureDetector;

    public ABCWBController(ABCBaseFragment fragment, ABCBaseSketch sketch, BackgroundLayer backgroundLayer, PicLayer picLayer, boolean initPortrait, WBEvent wbEvent)
    {
        this.fragment = fragment;
        this.sketch = sketch;
        this.backgroundLayer = backgroundLayer;
        this.picLayer = picLayer;
        this.sketch.setController(this);
        this.backgroundLayer.setController(this);
        this.picLayer.setController(this);

        // init calls setColor, which touches the sketch paint, so the sketch must already be
        // assigned and wired.
        init(initPortrait);

        gestureDetector = new GestureDetector(fragment.getActivity(), new ABCWBControllerListener(this,wbEvent));
    }

    public void addElement(ABCElement element) {
        fragment.addElement(element);
    }

    /**
     * Resets the color to black only; pen type and width keep their current values.
     */
    public void init(boolean initPortrait)
    {
        this.initPortrait = initPortrait;
        setColor(Color.BLACK);
    }

    public void setSize(int width, int height)
    {
        SCREEN_WIDTH = width;
        SCREEN_HEIGHT = height;

        // A changed screen size rescales pens and coordinates only for calls made after this.
        scale = BitmapUtil.px2dip(fragment.getActivity(),SCREEN_WIDTH) / Constants.STANDARD_HEIGHT;
        dipScale = BitmapUtil.dip2px(fragment.getActivity(),scale);
        // Resets the width to the default pen size, dropping any width chosen earlier through
        // setStrokeWidth.
        strokeWidth = 6 * scale ;
    }

    /**
     * Order matters only in that the width depends on the tool type: tool 5 gets a fixed width
     * whatever type says.
     */
    public void setToolType(int color, int type, int ToolType)
    {
        setColor(color);
        setPenType(ToolType);
        setStrokeWidth(type, ToolType);
    }

    /**
     * Example: type 2 with scale 0.5 gives 2 * 6 * 0.5 = 6; tool 5 gives 32 * 0.5 = 16. The sketch
     * then receives that value converted with dip2px.
     */
    public void setStrokeWidth(int type, int tooltype)
    {
        if (tooltype == 5)
        {
            strokeWidth = 32 * scale ;
        } else
        {
            strokeWidth = type * 6 * scale ;
        }
        sketch.setPaintWidth(BitmapUtil.dip2px(fragment.getActivity(),strokeWidth));
    }

    /**
     * Tool types other than 0, 3, 4 and 5 leave penType unchanged.
     */
    public void setPenType(int tooltype)
    {
        if (tooltype == 0)
        {
            penType = WbProto3.WLBezierSegment.PenType.INKPEN;
        } else if (tooltype == 3)
        {
            penType = WbProto3.WLBezierSegment.PenType.INKPEN;
        } else if (tooltype == 4)
        {
            penType = WbProto3.WLBezierSegment.PenType.MARKER;
        } else if (tooltype == 5)
        {//橡皮擦
            penType = WbProto3.WLBezierSegment.PenType.INKPEN;
        }
    }

    /**
     * Clears any xfermode first. Color 0 (fully transparent) also sets the paint to white. The
     * SRC_ATOP color filter is still built from the given color.
     */
    public void setColor(int color)
    {
        curColor = color;
        sketch.setXfermode(null);
        if(color == 0)
        {
            sketch.setColor(Color.WHITE);
        }
        sketch.setColorFilter(new PorterDuffColorFilter(color,PorterDuff.Mode.SRC_ATOP));
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getCurColor() {
        return curColor;
    }

    /**
     * Drops drawn strokes and in-progress gesture state, then returns the view to an unzoomed
     * state.
     */
    public void requestChangeDrawScreen()
    {
        sketch.clearLayer();
        sketch.clearGesture();
        resetViewport();
    }

    /**
     * Only the model's uid is used; position and size are not read here.
     */
    public void addPhotoImage(WBImageModel photoImage)
    {
        ABCBitmapTexture abcBitmapTexture = new ABCBitmapTexture(photoImage.uid);
        sketch.drawPhotoImage(abcBitmapTexture, sketch.getMainCanvas());
    }

    /**
     * The factor is rebuilt from scale on each call, and the elapsed time since recordStartTime is
     * narrowed to int.
     */
    public void doMouseDown(float x, float y,float pressure)
    {
        float dipScale = BitmapUtil.dip2px(fragment.getActivity(),scale);
        Log.e("doMouseDown","x " + x + " y " + y + " scale " + scale);
        onTouchDown(x * dipScale ,y * dipScale,pressure, true, (int) getGapRecTime());
    }

    public void doMouseDragged(float x, float y,float pressure)
    {
        Log.e("doMouseDragged","x " + x + " y " + y + " scale " + scale);
        float dipScale = BitmapUtil.dip2px(fragment.getActivity(),scale);
        sketch.onTouchMove(x * dipScale , y * dipScale,pressure, true, (int) getGapRecTime());
        // Passed unscaled, because doHangDraw applies the dip factor itself; passing scaled values
        // would scale them twice.
        doHangDraw(x , y);
    }

    public void doMouseUp(float x, float y,float pressure)
    {
        Log.e("doMouseDragged","x " + x + " y " + y + " scale " + scale);
        float dipScale = BitmapUtil.dip2px(fragment.getActivity(),scale);
        // Marked SINGLE_FINGER_UP so the sketch treats it as a normal lift.
        onTouchUp(x * dipScale,y * dipScale,pressure, true, (int) getGapRecTime(),SINGLE_FINGER_UP);
    }

    public void doHangDraw(float x ,float y)
    {
        float dipScale = BitmapUtil.dip2px(fragment.getActivity(),scale);
        sketch.hover(x * dipScale,y * dipScale);
    }

    private boolean enabled = true;

    /**
     * While disabled, ABCWBControllerListener turns taps and horizontal flings into WBEvent
     * callbacks.
     */
    public void setEnabled(boolean e) {
    	this.enabled = e;
        sketch.setCanDraw(e);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void resetTouchUp(int wbPage, int userCause) {
        sketch.resetTouchUp(wbPage, userCause);
    }

    /**
     * Touches the sketch's drawing cache, so the fragment posts this to the UI thread. The pen
     * icon is hidden before the cache is built so it stays out of the image. If the fragment is
     * loading, no task runs and the icon stays hidden until a later screenshot completes.
     */
    public void getScreenShot(final String path , final WBInterface wbInterface)
    {
            if (sketch != null)
            {
                sketch.setIsShowPenIcon(false);
                sketch.buildDrawingCache();
            }
            if(!fragment.isLoading())
			{
				// Only one screenshot runs at a time; a pending one is cancelled and replaced.
				if (screenShotTask != null)
				{
					screenShotTask.cancel(true);
					screenShotTask = null;
				}

				screenShotTask = new ScreenShotTask(sketch.getDrawingCache(), fragment.getCurWBPage(), path,new ScreenShotTask.OnScreenShotLinstener()
				{
					@Override
					public void onScreenShotError()
					{
						// Restores the pen icon on failure as well, since it was hidden before
						// capture.
						ALog.e("getScreenshot error", "mRestorePath " + path);
						if (sketch != null)
						{
							sketch.setIsShowPenIcon(true);
						}
					}

					@Override
					public void onScreenShotComplete()
					{
						ALog.e("getScreenshot success", "mRestorePath " + path);
						if (sketch != null)
						{
							sketch.setIsShowPenIcon(true);
						}
						if(wbInterface != null)
						{
							wbInterface.onScreenShot(path);
						}
					}
				});
				screenShotTask.execute();
			}
    }

    public void setPenRegion(float displayX, float displayY, float receivedWidth, float receivedHeight)
    {
        // The flag is set first so the refresh inside setPenRegion also draws the dashed
        // rectangle.
        backgroundLayer.showPenRegion = true;
        backgroundLayer.setPenRegion(displayX, displayY, receivedWidth, receivedHeight);
    }

    /**
     * A null segment is ignored. Page, board id and uid come from the fragment at send time, not
     * from the segment.
     */
    public void sendSegment(WbProto3.WLBezierSegment segment)
    {
		if(segment == null)
		{
			return;
		}
        ABCSegmentData data = new ABCSegmentData(fragment.getCurWBPage(),fragment.getCurWBId(),fragment.getUid());
        data.timestamp = segment.getTimestamp();
        data.color = segment.getColor();
        data.size = segment.getSize();
        data.position = segment.getPosition();
        data.blendMode = segment.getBlendModeValue();
        data.penType = segment.getPenType();
        data.start = segment.getStart();
        data.outHandle = segment.getOutHandle();
        data.inHandle = segment.getInHandle();
        data.end = segment.getEnd();
        fragment.sendWBCommand(data);
    }

    public void setLoading(boolean loading)
    {
        fragment.setLoading(loading);
    }

    /**
     * Milliseconds since the controller was created, used as the touch timestamp.
     */
    public long getGapRecTime()
    {
        return (System.currentTimeMillis() - recordStartTime);
    }

    public void drawSegment(ABCSegmentData segmentData) {
        sketch.drawSegmentNow(segmentData, scale, sketch.getMainCanvas());
    }

    public void changeDrawScreen() {
        clearPic();
        if (sketch != null) {
            sketch.restorePage();
        }
    }

    /**
     * If the fragment has no current board detail, the segment is dropped. Otherwise it is
     * appended both to the stroke and to the fragment's page.
     */
    public void addSegment(ABCLineStroke stroke,WbProto3.WLBezierSegment segment)
    {
        ABCSegmentData segmentData = buildSegmentData(segment);
        if(segmentData != null)
        {
            stroke.addSegment(segmentData);
            fragment.addSegmentToPage(segmentData,true);
        }
    }

    public ArrayList<ABCElement> getCurElements() {
        return fragment.getCurPageElements();
    }

    /**
     * Unlike sendSegment, identity comes from one ABCWBDetailMo snapshot, so page, id and uid stay
     * consistent with each other. Returns null when there is none.
     */
    private ABCSegmentData buildSegmentData(WbProto3.WLBezierSegment segment)
    {
        ABCWBDetailMo wbDetail = fragment.getCurWBIdDetail();
        if(wbDetail == null)
        {
            return null;
        }
        ABCSegmentData segmentData = new ABCSegmentData(wbDetail.curPage,wbDetail.wbID,wbDetail.uid);
        segmentData.blendMode = segment.getBlendModeValue();
        segmentData.color = segment.getColor();
        segmentData.penType = segment.getPenType();
        segmentData.position = segment.getPosition();
        segmentData.size = segment.getSize();
        segmentData.timestamp = segment.getTimestamp();
        segmentData.start = segment.getStart();
        segmentData.outHandle = segment.getOutHandle();
        segmentData.inHandle = segment.getInHandle();
        segmentData.end = segment.getEnd();
        return segmentData;
    }

    public GestureDetector getEventGestureDetector() {
        return gestureDetector;
    }

    public void resetViewport()
    {
        // reset zoom first
        mMainMatrix.reset();
        mInvertMatrix.reset();
		// A fresh zeroed array replaces the old one.
		mMainMatrixValues = new float[9];

        // All three layers are redrawn so none keeps showing the old viewport.
        picLayer.invalidate();
        backgroundLayer.invalidate();
        sketch.invalidate();
    }

    public void onTouchDown(float x, float y, float pressure, boolean sendMessage, int time) {
        sketch.onTouchDown(x, y, pressure, sendMessage, time);
    }

    public void onTouchMove(MotionEvent event, boolean sendMessage, int time) {
        sketch.onTouchMove(event, sendMessage, time);
    }

    public void onTouchUp(float x, float y, float pressure, boolean sendMessage, int time, int userData) {
        sketch.onTouchUp(x, y, pressure, sendMessage, time, userData);
    }

    public float getHeight()
    {
        return sketch.getSketchHeight();
    }

    public float getWidth()
    {
        return sketch.getSketchWidth();
    }

    public void invalidate()
    {
        backgroundLayer.invalidate();
        sketch.invalidate();
        picLayer.invalidate();
    }

    public void addPDFImage(WBImageModel imageModel)
    {
        // Skips a null model or one whose local file does not exist, so the layer keeps whatever
        // it showed before.
        if(imageModel == null || !ABCBaseFileUtils.isExist(imageModel.local_url))
        {
            return;
        }

        backgroundLayer.addPDFImage(imageModel);
    }

    /**
     * Each layer releases its own resources; the controller itself keeps no bitmaps.
     */
    public void release()
    {
        if (sketch != null)
            sketch.release();
        if (backgroundLayer != null)
            backgroundLayer.release();
        if (picLayer != null)
            picLayer.release();
    }

    /**
     * Clears all three layers, while clearDrawing clears only strokes and clearPic only pictures.
     */
    public void clearWhiteboard()
    {
        sketch.clearLayer();
        backgroundLayer.clearContent();
        picLayer.clearContent();
    }

    public void clearPic()
    {
        picLayer.clearPic();
    }

    public void clearPdfView()
    {
        backgroundLayer.clearPdfView();
    }

    public void clearDrawing()
    {
        sketch.clearLayer();
    }

    public void setLaserPos(float p_x, float p_y)
    {
        float dipScale = BitmapUtil.dip2px(fragment.getActivity(),scale);
        // Same scaling as remote pointer coordinates, so the laser lines up with remote strokes.
        sketch.setLaserPos(p_x * dipScale, p_y * dipScale);
    }

    public void setLaserEnabled(boolean p_enabled)
    {
        sketch.setIsShowLaserIcon(p_enabled);
    }

    public void drawImage(WBImageModel imageModel)
    {
        if (picLayer != null)
        {
            picLayer.addImage(imageModel);
            picLayer.invalidate();
        }
    }

    public void onPointerUp(float x, float y, int pointCount)
    {
    }

    /**
     * Reported to the sketch as a touch-up tagged DOUBLE_FINGER_DOWN, which ends the current
     * stroke instead of continuing it.
     */
    public void onDoubleFingerDown(float x ,float y ,float pressure ,boolean sendMessage,int time)
    {
        float dipScale = BitmapUtil.dip2px(fragment.getActivity(),scale);
        sketch.onTouchUp(x * dipScale ,y * dipScale,pressure, sendMessage, time,DOUBLE_FINGER_DOWN);
    }
}
