/*
 * Sets its own visibility once, in the constructor, from a static flag shared by every instance.
 * Changing the flag later affects only bars inflated afterwards.
 */
package com.abc.live.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Bar of the live-class controls. It stays hidden while isHiddenController is set (the test
 * room sets it before the screen opens).
 */
public class ABCLiveControllerView extends LinearLayout {
    public static boolean isHiddenController = false;

    public ABCLiveControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(isHiddenController ? GONE : VISIBLE);
    }
}
