/*
 * Renders text into a QR code bitmap and can overlay a centered logo on such a bitmap. The short
 * createQRCodeBitmap overload fills in UTF-8, error correction "H" and margin "2" with black on
 * white. The full overload passes each non-empty hint string to ZXing's QRCodeWriter and copies
 * the resulting bit matrix, pixel by pixel, into an ARGB_8888 bitmap. addLogo takes such a bitmap
 * and draws the logo over its middle, scaled to a fifth of the code's width.
 */
package com.cydetro.jiwen_teacher.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

    public QRCodeUtil() {
    }

    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        return createQRCodeBitmap(content, width, height, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, int height, @Nullable String character_set, @Nullable String error_correction,
                                            @Nullable String margin, @ColorInt int color_black, @ColorInt int color_white) {
        // Null or empty content and negative dimensions return null instead of a bitmap, and so
        // does a WriterException thrown during encoding.
        if (TextUtils.isEmpty(content)) {
            return null;
        } else if (width >= 0 && height >= 0) {
            try {
                // Each hint is added only when its string is non-empty, so passing null leaves
                // that setting to the writer's default.
                Hashtable hints = new Hashtable();
                BitMatrix matrix;
                if (!TextUtils.isEmpty(character_set)) {
                    hints.put(EncodeHintType.CHARACTER_SET, character_set);
                }

                if (!TextUtils.isEmpty(error_correction)) {
                    hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
                }

                if (!TextUtils.isEmpty(margin)) {
                    hints.put(EncodeHintType.MARGIN, margin);
                }

                matrix = (new QRCodeWriter()).encode(content, BarcodeFormat.QR_CODE, width, height, hints);
                // The buffer is row-major: the module at (x, y) goes to index y * width + x, so
                // with width 200 the point (5, 3) lands at 605.
                int[] pixels = new int[width * height];

                for (int y = 0; y < height; ++y) {
                    for (int x = 0; x < width; ++x) {
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = color_black;
                        } else {
                            pixels[y * width + x] = color_white;
                        }
                    }
                }

                // With the stride equal to width, one setPixels call writes the whole buffer
                // starting at the top-left corner.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                return bitmap;
            } catch (WriterException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public static Bitmap addLogo(Bitmap QR_CODEBitmap, Bitmap logoBitmap) {
        // A null QR bitmap gives null, and a null logo returns the QR bitmap unchanged. Otherwise
        // the result is a new bitmap of the QR's size, or null if drawing throws.
        Bitmap originBitmap = null;
        if (QR_CODEBitmap == null) {
            return null;
        } else if (logoBitmap == null) {
            return QR_CODEBitmap;
        } else {
            int QR_WIDTH = QR_CODEBitmap.getWidth();
            int QR_HEIGHT = QR_CODEBitmap.getHeight();
            int logoWidth = logoBitmap.getWidth();
            int logoHeight = logoBitmap.getHeight();
            // This scale makes the logo's width one fifth of the QR width: a 500 px code with a
            // 200 px logo gives 100 / 200 = 0.5.
            float scaleFactor = (QR_WIDTH * 1.0F / 5.0F) / (float) logoWidth;
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Config.ARGB_8888);

            try {
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(QR_CODEBitmap, 0.0F, 0.0F, (Paint) null);
                // Scaling around the center and then drawing the logo at its unscaled centered
                // offset keeps the scaled logo centered. With the numbers above, the logo spans
                // 150..350 before scaling and 200..300 after shrinking toward x = 250.
                canvas.scale(scaleFactor, scaleFactor, (float) (QR_WIDTH / 2), (float) (QR_HEIGHT / 2));
                canvas.drawBitmap(logoBitmap, (float) ((QR_WIDTH - logoWidth) / 2), (float) ((QR_HEIGHT - logoHeight) / 2), (Paint) null);
                canvas.save(31);
                canvas.restore();
                originBitmap = bitmap;
            } catch (Exception e) {
                e.getStackTrace();
            }

            return originBitmap;
        }
    }
}
