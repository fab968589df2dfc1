/*
 * Sets its own handler as the Equil sample target on create and records the raw position of the
 * first four samples whose PenStatus is 1. After the fourth it saves them, hands them with the
 * screen corners to the pen controller, broadcasts the touch size and closes. The hint counts the
 * corners from 1 to 4.
 */
package com.norletia.sdk.pen.equil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;

import com.cydetro.jiwen_teacher.R;
import com.nortenix.bt.lib.PenDataClass;
import com.norletia.sdk.utils.PrefAppStore;

/**
 * Calibrates the Equil pen: the user puts the pen on the four corners of the screen, clockwise
 * from top left. The paper points and the screen size are saved and sent as CHANGE_PEN_LIMIT.
 */
public class CalibrationPointActivity extends Activity {
    private final PointF[] paperPoints = new PointF[4];
    private int count;
    private TextView hint;

    /**
     * Created on the main thread, so samples posted by MainDefine.sendActivityPen are handled
     * there, one at a time.
     */
    private final Handler penHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PenDataClass pdc = (PenDataClass) msg.obj;
            // Other statuses, and any sample after the fourth, are ignored.
            if (pdc != null && pdc.PenStatus == 1 && count < 4) {
                // Raw pen coordinates in tap order, so slot 0 holds the top-left corner.
                paperPoints[count++] = new PointF(pdc.ptRaw.x, pdc.ptRaw.y);
                if (count == 4) {
                    finishCalibration();
                } else {
                    // For example, after the second tap count is 2 and the hint asks for corner 3.
                    showHint();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        setContentView(hint);
        showHint();
        // From here on every pen sample comes to this handler until another target is set.
        MainDefine.SetRetObj(penHandler);
    }

    @Override
    protected void onDestroy() {
        // A finished calibration has handed the samples back to the pen driver (CHANGE_PEN_LIMIT),
        // so only an unfinished one stops them reaching this closed screen.
        if (count < 4) {
            MainDefine.SetRetObj(null);
        }
        // Drops samples still queued, so handleMessage never runs on a destroyed screen.
        penHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showHint() {
        hint.setText(getString(R.string.pen_calibration_hint, count + 1));
    }

    private void finishCalibration() {
        // The hint view fills the window, so its size stands for the touch area.
        float w = hint.getWidth();
        float h = hint.getHeight();
        // Clockwise from top left, the same order as paperPoints, so each screen corner pairs with
        // its paper point.
        PointF[] screen = {new PointF(0, 0), new PointF(w, 0), new PointF(w, h), new PointF(0, h)};
        PrefAppStore.setLastResultPoint(this, paperPoints);
        // Without a controller the points are only saved and broadcast.
        if (MainDefine.penController != null) {
            MainDefine.penController.setCalibrationData(screen, 0, paperPoints);
        }
        // setPackage keeps the broadcast inside this app; the sizes travel as floats.
        sendBroadcast(new Intent(EquilSDK.CHANGE_PEN_LIMIT).setPackage(getPackageName())
                .putExtra("touchWidth", w).putExtra("touchHeight", h));
        finish();
    }
}
