/*
 * Binds five TextView fields of an OrderDetailActivity to the views with matching ids under a root
 * view, and sets them back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as that root. Each lookup passes the field name so that a view which is
 * missing or is not a TextView is reported by name.
 */
package com.cydetro.jiwen_teacher.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydetro.jiwen_teacher.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    private OrderDetailActivity target;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        target.order_time = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'order_time'", TextView.class);
        target.useTimeTv = Utils.findRequiredViewAsType(source, R.id.useTimeTv, "field 'useTimeTv'", TextView.class);
        target.singlePriceTv = Utils.findRequiredViewAsType(source, R.id.singlePriceTv, "field 'singlePriceTv'", TextView.class);
        target.chouTv = Utils.findRequiredViewAsType(source, R.id.chouTv, "field 'chouTv'", TextView.class);
        target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.totalPriceTv, "field 'totalPriceTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second call finds target already null and throws, so unbind can succeed only once per
        // binding object.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what lets the check above catch a repeat call.
        this.target = null;

        target.order_time = null;
        target.useTimeTv = null;
        target.singlePriceTv = null;
        target.chouTv = null;
        target.totalPriceTv = null;
    }
}
