/*
 * Installs one InputFilter that walks each inserted range by code point and rebuilds it without
 * the rejected ones.
 */
package com.cydetro.jiwen_teacher.ui.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * A text field that drops emoji (characters outside the basic plane and pictographic symbols)
 * from what is typed or pasted.
 */
public class NoEmojiEditText extends AppCompatEditText {

    public NoEmojiEditText(Context context) {
        this(context, null);
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public NoEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean dropped = false;
                for (int i = start; i < end; ) {
                    int cp = Character.codePointAt(source, i);
                    int type = Character.getType(cp);
                    // A code point needing two chars lies outside the basic plane. OTHER_SYMBOL
                    // catches pictographs inside that plane, and SURROGATE catches a lone half,
                    // which codePointAt returns as itself.
                    if (Character.charCount(cp) > 1 || type == Character.OTHER_SYMBOL || type == Character.SURROGATE) {
                        dropped = true;
                    } else {
                        kept.appendCodePoint(cp);
                    }
                    i += Character.charCount(cp);
                }
                // Null tells the framework to keep the input as typed, while a returned builder
                // replaces it: pasting a, an emoji, then b gives ab.
                return dropped ? kept : null;
            }
        }});
    }
}
