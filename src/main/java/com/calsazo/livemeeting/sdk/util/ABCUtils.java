/*
 * Builds whiteboard protobuf points and Bezier segments, and derives per-document cache names.
 * Callers make points with getPointByXY, smooth between them with getMidPoint, and pass a window
 * of points to getSegmentFromPoints to get one drawable segment.
 */
package com.calsazo.livemeeting.sdk.util;

import com.wbkit.proto.WbProto3;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Touch points and Bezier segments of the whiteboard, and cache names for documents.
 */
public class ABCUtils {

    /**
     * Cache folder name of a document: the MD5 of its URL, so each document gets its own folder.
     */
    public static String getCacheDirFromPath(String url) {
        // String.valueOf turns a null URL into the text "null", so null gets a name rather than an
        // exception.
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes("UTF-8"));
            // Signum 1 keeps the number positive, and %032x restores any leading zeros, so the
            // name is always 32 hex digits.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the hash code is used instead; it may be negative,
            // giving a leading minus sign.
            return String.valueOf(String.valueOf(url).hashCode());
        }
    }

    /**
     * A touch point; force -999 marks a point without pressure.
     */
    public static WbProto3.WLTouchPoint getPointByXY(float x, float y, float force, int pointer) {
        return WbProto3.WLTouchPoint.newBuilder().setX(x).setY(y).setForce(force).setPointer(pointer).build();
    }

    public static WbProto3.WLTouchPoint getMidPoint(WbProto3.WLTouchPoint a, WbProto3.WLTouchPoint b) {
        // Averages x, y and force, and keeps b's pointer; (0, 0) and (10, 4) give (5, 2).
        return WbProto3.WLTouchPoint.newBuilder()
                .setX((a.getX() + b.getX()) / 2)
                .setY((a.getY() + b.getY()) / 2)
                .setForce((a.getForce() + b.getForce()) / 2)
                .setPointer(b.getPointer())
                .build();
    }

    /**
     * One cubic Bezier segment of the point window: it starts at points[0], leaves along
     * points[1], arrives along points[2] and ends at points[3] (the caller has put the midpoint
     * of points[2] and points[4] there). The time is the end point's pointer value.
     */
    public static WbProto3.WLBezierSegment getSegmentFromPoints(WbProto3.WLTouchPoint[] points, int color, float width,
                                                                WbProto3.WLBezierSegment.Type position,
                                                                WbProto3.WLBezierSegment.PenType penType) {
        // Colour 0, which BitmapUtil uses for the eraser, selects the CLEAR blend mode; any other
        // colour is NORMAL. The array must hold at least four points, else this throws.
        return WbProto3.WLBezierSegment.newBuilder()
                .setStart(points[0])
                .setOutHandle(points[1])
                .setInHandle(points[2])
                .setEnd(points[3])
                .setColor(color)
                .setSize(width)
                .setPosition(position)
                .setPenType(penType)
                .setBlendMode(color == 0 ? WbProto3.WLBezierSegment.BlendMode.CLEAR : WbProto3.WLBezierSegment.BlendMode.NORMAL)
                .setTimestamp(points[3].getPointer())
                .build();
    }
}
