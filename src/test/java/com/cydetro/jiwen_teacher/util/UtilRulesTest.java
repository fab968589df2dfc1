/*
 * Pins the text and boolean rules of DateUtils, Validators and AMUtils as plain JVM tests, without
 * Robolectric. The duration asserts show how millisecond inputs are rounded. getDatePoor truncates
 * to seconds and shows negatives as zero, getDateDistance rounds any remainder up to the next
 * minute, and getMinute truncates.
 */
package com.cydetro.jiwen_teacher.util;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UtilRulesTest {

    @Test
    public void durationsAndTheThreeDayRule() {
        assertEquals("30分钟0秒", DateUtils.getDatePoor(1800000));
        // 3699000 ms is 3699 s, which is 1 h, 1 min and 39 s.
        assertEquals("1小时1分钟39秒", DateUtils.getDatePoor(3699000));
        assertEquals("0分钟0秒", DateUtils.getDatePoor(-5000));
        assertEquals("0分钟", DateUtils.getDateDistance(0));
        assertEquals("1分钟", DateUtils.getDateDistance(1));
        assertEquals("10分钟", DateUtils.getDateDistance(600000));
        // 600001 ms is 10 min plus 1 ms, and any remainder counts as a whole extra minute.
        assertEquals("11分钟", DateUtils.getDateDistance(600001));
        assertEquals("0分钟", DateUtils.getMinute(59999));
        assertEquals("2分钟", DateUtils.getMinute(120000));
        long day = 24 * 3600 * 1000L;
        // A margin of one second on one side of exactly three days and one minute on the other
        // keeps the check stable while the clock moves between calls.
        assertTrue(DateUtils.isDistance3Days(System.currentTimeMillis() - 3 * day - 1000));
        assertFalse(DateUtils.isDistance3Days(System.currentTimeMillis() - 3 * day + 60000));
        assertEquals(16, DateUtils.ms2Date(0).length());
    }

    @Test
    public void emptinessAndMobileNumbers() {
        assertTrue(Validators.isEmpty((String) null));
        assertTrue(Validators.isEmpty(""));
        // Whitespace-only strings count as empty, but one visible character makes the string
        // non-empty.
        assertTrue(Validators.isEmpty("  "));
        assertFalse(Validators.isEmpty(" a"));
        assertTrue(Validators.isEmpty((ArrayList<String>) null));
        assertTrue(Validators.isEmpty(new ArrayList<String>()));
        assertFalse(Validators.isEmpty(Collections.singletonList("x")));

        // Eleven digits starting with 13 or 19 pass. A 12 prefix, ten or twelve digits, a letter
        // or null all fail.
        assertTrue(AMUtils.isMobile("13800138000"));
        assertTrue(AMUtils.isMobile("19912345678"));
        assertFalse(AMUtils.isMobile("12800138000"));
        assertFalse(AMUtils.isMobile("1380013800"));
        assertFalse(AMUtils.isMobile("138001380001"));
        assertFalse(AMUtils.isMobile("1380013800a"));
        assertFalse(AMUtils.isMobile(null));
    }
}
