/*
 * Converts between dp and px, maps pen indices to colours and places images on the board.
 * getPicArea and getBitmapCenterParams share fit, which centres a rectangle after scaling it by
 * the smaller of the two board-to-image ratios. getResizeBitmap reads only the bounds first to
 * choose a sample size, then decodes.
 */
package com.calsazo.livemeeting.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calsazo.livemeeting.sdk.Constants;

/**
 * Unit conversion, image placement on the board and bitmap decoding. The board is
 * STANDARD_HEIGHT wide and STANDARD_WIDTH high in standard units.
 */
public class BitmapUtil {

    /** Pen colours by index: black, red, blue, green, yellow; any other index is the eraser (0). */
    private static final int[] COLORS = {0xFF000000, Constants.androidPCTRed, Constants.androidPCTBlue,
            Constants.androidPCTGreen, Constants.androidPCTYellow};

    public static float dip2px(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }

    public static float px2dip(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getAndroidColorByIndex(int index) {
        // Index 0 to 4 picks a pen colour; any other index, negative included, returns 0.
        return index >= 0 && index < COLORS.length ? COLORS[index] : 0;
    }

    /**
     * {x, y, w, h} of an image of the given size centred on the board, shrunk to fit it.
     */
    public static float[] getPicArea(float width, float height) {
        return fit(width, height, false);
    }

    /**
     * {x, y, w, h} of the image file centred on the board, scaled to fit it; with keepSize a
     * smaller image keeps its size. Zeros when the file can't be read.
     */
    public static float[] getBitmapCenterParams(Context context, String path, boolean keepSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // With inJustDecodeBounds no pixels are loaded; an unreadable file leaves a size that is
        // not positive, which is caught here.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return new float[4];
        }
        // keepSize true means enlarge is false, so only an image too large for the board is
        // scaled.
        return fit(options.outWidth, options.outHeight, !keepSize);
    }

    private static float[] fit(float width, float height, boolean enlarge) {
        float boardW = Constants.STANDARD_HEIGHT, boardH = Constants.STANDARD_WIDTH;
        if (width <= 0 || height <= 0) {
            return new float[4];
        }
        // An image twice as wide as the board and exactly as high gets s = 0.5, becoming full
        // width and half height, placed at y = boardH / 4.
        float s = Math.min(boardW / width, boardH / height);
        // s below 1 means the image overflows, so it always shrinks; it grows only when enlarge is
        // set.
        if (s < 1 || enlarge) {
            width *= s;
            height *= s;
        }
        return new float[]{(boardW - width) / 2, (boardH - height) / 2, width, height};
    }

    /**
     * Decodes the file at most 1024 on the short side and 1024x1024 pixels in all.
     */
    public static Bitmap getResizeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // If the bounds pass fails, the sizes are not positive, so the loop is skipped, the sample
        // size is 1 and the second decode returns null.
        options.inSampleSize = computeSampleSize(options, 1024, 1024 * 1024);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The power of two that brings the image to at most maxNumOfPixels pixels and, when
     * minSideLength is positive, its short side to at most minSideLength.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int w = options.outWidth, h = options.outHeight;
        int size = 1;
        // For 4000 x 3000, size 2 still leaves 3,000,000 pixels, too many; size 4 leaves 750,000
        // with a short side of 750, so the result is 4. The long cast keeps the product from
        // overflowing.
        while (w > 0 && h > 0 && ((long) (w / size) * (h / size) > maxNumOfPixels
                || (minSideLength > 0 && Math.min(w, h) / size > minSideLength))) {
            size *= 2;
        }
        return size;
    }
}
