/*
 * Keeps the right compound drawable in step with focus and text: the text watcher and the focus
 * listener both call updateClear. A touch released over that drawable's area empties the field,
 * and the watcher then hides the mark again.
 */
package com.cydetro.jiwen_teacher.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A text field with a clear mark at its end while it has the focus and some text; a tap on the
 * mark empties it.
 */
public class ClearWriteEditText extends AppCompatEditText {

    private final Drawable clear;

    public ClearWriteEditText(Context context) {
        this(context, null);
    }

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearWriteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables draws a drawable only if its bounds are set, so they are fixed here
        // at half the drawable's own size.
        clear.setBounds(0, 0, clear.getIntrinsicWidth() / 2, clear.getIntrinsicHeight() / 2);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClear();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                updateClear();
            }
        });
    }

    private void updateClear() {
        boolean show = hasFocus() && length() > 0;
        // Rebuilds from the current drawables so the left, top and bottom ones set elsewhere
        // survive; only the right slot changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], show ? clear : null, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release counts, so earlier events of the gesture still reach EditText. The hit
        // zone starts at getWidth() minus right padding minus the mark's width: with width 600,
        // padding 20 and a 40-wide mark, x from 540 counts.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            // Consumes the release, so EditText does not handle this tap as well.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
