/*
 * One pen stroke segment drawn as a Bezier curve: start and end points with two control handles,
 * plus the segment position and pen type from the protobuf model.
 */
package com.calsazo.livemeeting.sdk.domain.model;

import com.wbkit.proto.WbProto3;

/**
 * 画笔数据
 *
 * */
public class ABCSegmentData extends ABCWBBaseData{
    public WbProto3.WLTouchPoint start;
    public WbProto3.WLTouchPoint inHandle;
    public WbProto3.WLTouchPoint outHandle;
    public WbProto3.WLTouchPoint end;

    public WbProto3.WLBezierSegment.Type position;
    public WbProto3.WLBezierSegment.PenType penType;

    /**
     * These drawing attributes stay 0 until the code that creates the segment fills them in.
     */
    public long timestamp = 0;
    public int color = 0;
    public float size = 0;
    public int blendMode = 0;


    public ABCSegmentData(int pageNo, String wbID, String uid) {
        super(pageNo, wbID, uid);
    }
}
