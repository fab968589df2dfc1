/*
 * Null-tolerant emptiness checks. trim() only strips characters up to U+0020, so text made of
 * full-width spaces is not counted as blank.
 */
package com.cydetro.jiwen_teacher.util;

import java.util.Collection;

/**
 * Emptiness checks used before showing or sending values.
 */
public class Validators {

    /**
     * True for null, "" and text made only of blanks.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
