/*
 * Sizes the board from the two standard dimensions by taking the larger and the smaller, so the
 * result does not depend on which constant holds which. calCenterParams then fits a page into that
 * board, centred, with one scale for both axes.
 */
package com.norletia.sdk.utils;

import com.calsazo.livemeeting.sdk.Constants;

/**
 * Where a pen's page lies on the whiteboard, in whiteboard standard units. The board is landscape
 * (x along the long side); nothing sets it vertical here (getIsVertical stays false), and a
 * vertical board would lay the page turned, its height along x.
 */
public class PaperType {
    private static boolean isVertical = false;

    public static boolean getIsVertical() {
        return isVertical;
    }

    public static float getPaperLarge() {
        return Math.max(Constants.STANDARD_WIDTH, Constants.STANDARD_HEIGHT);
    }

    public static float getPaperSmall() {
        return Math.min(Constants.STANDARD_WIDTH, Constants.STANDARD_HEIGHT);
    }

    /**
     * Fits a page of w x h device units into the board, centred.
     *
     * @return {left, top, width, height, scale}; all 0 for an empty page
     */
    public static float[] calCenterParams(float w, float h) {
        float[] params = new float[5];
        if (w <= 0 || h <= 0) {
            return params;
        }
        float boardW = isVertical ? getPaperSmall() : getPaperLarge();
        float boardH = isVertical ? getPaperLarge() : getPaperSmall();
        float pageW = isVertical ? h : w;
        float pageH = isVertical ? w : h;
        // The smaller ratio keeps the whole page on the board: for a 1600 x 900 board and a 400 x
        // 300 page, scale is min(4, 3) = 3, giving 1200 x 900 at left 200, top 0.
        float scale = Math.min(boardW / pageW, boardH / pageH);
        params[2] = pageW * scale;
        params[3] = pageH * scale;
        params[0] = (boardW - params[2]) / 2;
        params[1] = (boardH - params[3]) / 2;
        params[4] = scale;
        return params;
    }
}
