/*
 * Two unrelated helpers: a whole-string check for mobile numbers, and hiding the soft keyboard
 * through a field's window token.
 */
package com.cydetro.jiwen_teacher.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Phone numbers and the soft keyboard of a field.
 */
public class AMUtils {

    /**
     * Anchored at both ends, so surrounding spaces, a country-code prefix or a twelfth digit all
     * fail the match.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobile(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    /**
     * Hides the keyboard opened for the field.
     */
    public static void onInactive(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard whether it was opened explicitly or implicitly.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
