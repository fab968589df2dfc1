/*
 * Checks and unpacks the BLE pen's packets: isPenData tests the first four bytes, then
 * getPointList reads the sample.
 */
package com.norletia.sdk.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The BLE pen's 10-byte packets: AA 55, kind (0x10 a pen sample), flags (bit 0: tip down), then
 * x, y and pressure as little-endian unsigned shorts.
 */
public class BLEPenDataUtil {
    private static final int KIND_POINT = 0x10;

    /**
     * @return 1 for a pen sample, 2 for another or damaged packet, 0 when no packet starts here
     */
    public static int isPenData(byte b0, byte b1, byte b2, byte b3) {
        // For example, AA 55 10 01 gives 1; AA 55 10 03 gives 2, because a flag bit other than bit
        // 0 is set; AA 54 gives 0.
        if ((b0 & 0xFF) != 0xAA || (b1 & 0xFF) != 0x55) {
            return 0;
        }
        return (b2 & 0xFF) == KIND_POINT && (b3 & 0xFE) == 0 ? 1 : 2;
    }

    /**
     * Assumes a whole packet at index 0 that isPenData has accepted; a shorter array throws
     * ArrayIndexOutOfBoundsException. The list always holds exactly one point.
     */
    public static List<PointObject> getPointList(byte[] data) {
        List<PointObject> list = new ArrayList<>();
        PointObject p = new PointObject();
        p.isRoute = (data[3] & 1) != 0;
        p.originalX = u16(data, 4);
        p.originalY = u16(data, 6);
        p.pressure = u16(data, 8);
        list.add(p);
        return list;
    }

    private static int u16(byte[] data, int i) {
        // Low byte first: the bytes 34 12 give 0x1234, which is 4660.
        return (data[i] & 0xFF) | ((data[i + 1] & 0xFF) << 8);
    }
}
