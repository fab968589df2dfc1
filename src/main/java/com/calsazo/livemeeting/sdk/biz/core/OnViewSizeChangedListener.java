/*
 * Callback contract that receives a view's new width and height.
 */
package com.calsazo.livemeeting.sdk.biz.core;

public interface OnViewSizeChangedListener {
    public void onViewSizeChanged(int w, int h);
}
