/*
 * Collects the segments of one stroke and keeps a bounding box that grows with every control
 * point: addSegment passes a segment's start, both handles and end to addPoint. clearAllSegments
 * empties segments, points and box together, so the three stay in step.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.graphics.RectF;

import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;
import com.wbkit.proto.WbProto3;

import java.util.ArrayList;
import java.util.List;

/**
 * A pen stroke: its colour, width and Bezier segments, in the board's standard units.
 */
public class ABCLineStroke extends ABCElement {
    private int color;
    private float lineWidth;
    private final List<ABCSegmentData> segments = new ArrayList<>();
    private final List<WbProto3.WLTouchPoint> points = new ArrayList<>();
    private final RectF boundingBox = new RectF();

    public ABCLineStroke(int color, float lineWidth, String uid) {
        super(uid);
        this.color = color;
        this.lineWidth = lineWidth;
    }

    public void addSegment(ABCSegmentData segment) {
        segments.add(segment);
        addPoint(segment.start);
        addPoint(segment.outHandle);
        addPoint(segment.inHandle);
        addPoint(segment.end);
    }

    /**
     * Grows the bounding box by the point, half the line width on each side.
     */
    public void addPoint(WbProto3.WLTouchPoint point) {
        // A null point adds nothing to the list or the box.
        if (point == null) return;
        float r = lineWidth / 2;
        RectF p = new RectF(point.getX() - r, point.getY() - r, point.getX() + r, point.getY() + r);
        // The points list doubles as the emptiness flag: the first point sets the box outright
        // instead of joining the empty starting box. With width 4, a first point at (10, 20) gives
        // (8, 18, 12, 22).
        if (points.isEmpty()) boundingBox.set(p); else boundingBox.union(p);
        points.add(point);
    }

    public List<ABCSegmentData> getSegments() {
        return segments;
    }

    public void clearAllSegments() {
        segments.clear();
        points.clear();
        boundingBox.setEmpty();
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getColor() {
        return color;
    }

    /**
     * Returns the live RectF, so a caller that changes it changes this stroke's box.
     */
    public RectF getBoundingBox() {
        return boundingBox;
    }
}
