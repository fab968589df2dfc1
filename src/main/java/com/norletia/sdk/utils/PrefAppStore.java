/*
 * Keeps pen settings in the app's default SharedPreferences, so they outlive the process and share
 * that file with any other code using it. Each setter commits synchronously before returning. Each
 * getter falls back to an empty address, a zero size or (0, 0) points when nothing was saved. The
 * four calibration points are stored as eight float entries, each key joining the point key, the
 * index and x or y.
 */
package com.norletia.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.preference.PreferenceManager;

/**
 * Pen settings: the last pens connected and the Equil pen's touch region and calibration points.
 */
public class PrefAppStore {
    private static final String norleTiaKey = "pen_norletia_address";
    private static final String ugPenKey = "pen_ug_address";
    private static final String equilWidthKey = "pen_equil_width";
    private static final String equilHeightKey = "pen_equil_height";
    private static final String equilPointKey = "pen_equil_point";

    static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setNorleTiaConnected(Context context, String address) {
        // commit writes on the calling thread and returns only when done; its success flag is not
        // checked.
        getPreferences(context).edit().putString(norleTiaKey, address).commit();
    }

    public static String getNorleTiaConnected(Context context) {
        return getPreferences(context).getString(norleTiaKey, "");
    }

    public static void setUGPenAddress(Context context, String address) {
        getPreferences(context).edit().putString(ugPenKey, address).commit();
    }

    public static String getUGPenAddress(Context context) {
        return getPreferences(context).getString(ugPenKey, "");
    }

    public static void setEquilPenRegionWidth(Context context, float width) {
        getPreferences(context).edit().putFloat(equilWidthKey, width).commit();
    }

    public static void setEquilPenRegionHeight(Context context, float height) {
        getPreferences(context).edit().putFloat(equilHeightKey, height).commit();
    }

    public static float getEquilPenRegionWidth(Context context) {
        // 0 is the unset value, so an unsaved region cannot be told apart from one saved as zero.
        return getPreferences(context).getFloat(equilWidthKey, 0);
    }

    public static float getEquilPenRegionHeight(Context context) {
        return getPreferences(context).getFloat(equilHeightKey, 0);
    }

    /** The four paper points the pen gave at the screen corners, clockwise from top left. */
    public static void setLastResultPoint(Context context, PointF[] points) {
        // points must hold at least four non-null entries; anything less throws inside the loop,
        // and nothing is stored because commit runs only after the loop.
        SharedPreferences.Editor editor = getPreferences(context).edit();
        for (int i = 0; i < 4; i++) {
            editor.putFloat(equilPointKey + i + "x", points[i].x).putFloat(equilPointKey + i + "y", points[i].y);
        }
        editor.commit();
    }

    public static PointF[] getLastRestultPoint(Context context) {
        SharedPreferences sp = getPreferences(context);
        PointF[] points = new PointF[4];
        for (int i = 0; i < 4; i++) {
            points[i] = new PointF(sp.getFloat(equilPointKey + i + "x", 0), sp.getFloat(equilPointKey + i + "y", 0));
        }
        return points;
    }
}
