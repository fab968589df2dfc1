// Stand-in for the PNF pen controller SDK: one raw pen sample (status 1 down, 2 move, 3 up,
// 4 hover).
package com.nortenix.bt.lib;

import android.graphics.PointF;

public class PenDataClass {
    public PointF ptRaw;
    public boolean bRight;
    public int pressure;
    public int PenStatus;

    public PenDataClass(float x, float y, int pressure, int penStatus) {
        ptRaw = new PointF(x, y);
        this.pressure = pressure;
        PenStatus = penStatus;
    }
}
