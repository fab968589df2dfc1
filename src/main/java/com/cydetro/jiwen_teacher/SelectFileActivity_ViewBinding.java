/*
 * Binds the select_web WebView to SelectFileActivity's h5WebView field, looking it up under the
 * window decor view unless another root is given, and throws if it is missing or not a WebView.
 * unbind drops the target and the field, and a second call throws IllegalStateException.
 */
package com.cydetro.jiwen_teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelectFileActivity_ViewBinding implements Unbinder {
    private SelectFileActivity target;

    @UiThread
    public SelectFileActivity_ViewBinding(SelectFileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectFileActivity_ViewBinding(SelectFileActivity target, View source) {
        this.target = target;

        target.h5WebView = Utils.findRequiredViewAsType(source, R.id.select_web, "field 'h5WebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectFileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.h5WebView = null;
    }
}
