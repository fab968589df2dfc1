/*
 * Holds the Equil pen's shared state as statics reached from any thread: the controller, the
 * current sample target that SetRetObj sets and sendActivityPen uses, the calibration settings and
 * the fixed paper rectangles.
 */
package com.norletia.sdk.pen.equil;

import android.graphics.RectF;
import android.os.Handler;

import com.nortenix.bt.lib.PNFPenController;
import com.nortenix.bt.lib.PenDataClass;

/**
 * What the Equil pen's parts share: the controller, the handler that takes its samples, the
 * calibration mode and screen size, and the paper rectangles (pen units) of each station.
 */
public class MainDefine {
    public static PNFPenController penController;
    /** Lock of the read loop. */
    public static final Object penHandler = new Object();
    /**
     * volatile, because samples are posted from the read loop while screens swap the target.
     */
    private static volatile Handler retObj;

    public static int calibrationMode;
    public static int iDisGetWidth;
    public static int iDisGetHeight;

    /**
     * final fixes only the reference; RectF fields stay mutable, so callers must not change these
     * shared rectangles.
     */
    public static final RectF caliSP_A4 = new RectF(0, 0, 2100, 2970);
    public static final RectF caliSM_TOP_4X6 = new RectF(0, 0, 1016, 1524);
    public static final RectF caliSM_BOTTOM_4X6 = new RectF(0, 0, 1016, 1524);
    public static final RectF caliSM_LEFT_8X5 = new RectF(0, 0, 2032, 1270);

    public static void SetRetObj(Handler handler) {
        retObj = handler;
    }

    /** The controller's message target. */
    public static void SetRetObjForMsg(Handler handler) {
        // Does nothing until penController is set.
        if (penController != null) {
            penController.SetRetObjForMsg(handler);
        }
    }

    public static void sendActivityPen(PenDataClass pdc) {
        // Copied to a local so a concurrent SetRetObj(null) cannot clear it between the check and
        // the send; with no target the sample is dropped.
        Handler h = retObj;
        if (h != null) {
            // what is 0 and obj is the sample, which the receiving handler casts back to
            // PenDataClass.
            h.obtainMessage(0, pdc).sendToTarget();
        }
    }
}
