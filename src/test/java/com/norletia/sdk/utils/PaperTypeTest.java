package com.norletia.sdk.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class PaperTypeTest {
    @Test
    public void centresThePageInTheBoard() {
        // landscape board 1920 x 1080: a 1000 x 2000 page fills the height, centred across
        assertArrayEquals(new float[]{690, 0, 540, 1080, 0.54f}, PaperType.calCenterParams(1000, 2000), 0.01f);
        assertArrayEquals(new float[5], PaperType.calCenterParams(0, 2000), 0f);
        PaperType.setIsVertical(true);
        try {
            // vertical board 1080 x 1920: the page lies turned, centred down
            assertArrayEquals(new float[]{0, 690, 1080, 540, 0.54f}, PaperType.calCenterParams(1000, 2000), 0.01f);
        } finally {
            PaperType.setIsVertical(false);
        }
    }
}
