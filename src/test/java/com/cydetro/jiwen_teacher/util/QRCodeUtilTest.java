/*
 * Round-trips a link through QRCodeUtil.createQRCodeBitmap and ZXing's QRCodeReader, so the bitmap
 * must be a readable QR code of exactly that text. The bitmap's ARGB pixels feed an
 * RGBLuminanceSource, HybridBinarizer turns luminance into black and white, and decode must return
 * the same string. Any change in size or colours that stops the code scanning fails here.
 */
package com.cydetro.jiwen_teacher.util;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QRCodeUtilTest {

    @Test
    public void inviteQrCodeDecodesBackToItsLink() throws Exception {
        String link = "http://127.0.0.1:8090/invite?code=T1001";
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(link, 400, 400);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // A stride equal to the width fills the array row by row with no gaps, which is the layout
        // RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }
}
