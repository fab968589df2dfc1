/*
 * Binds PricingActivity's txt_money and edit_money fields to views in its layout and sends clicks
 * on the submit view to onViewClicked; unbind undoes both and may run once only.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen_teacher.R;

public class PricingActivity_ViewBinding implements Unbinder {
  private PricingActivity target;

  private View view7f080344;

  @UiThread
  public PricingActivity_ViewBinding(PricingActivity target) {
    // The window's decor view is the root, so the search covers the activity's whole view
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PricingActivity_ViewBinding(final PricingActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view is not of the given type, naming the
    // field in the message.
    target.txt_money = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
    target.edit_money = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'edit_money'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view7f080344 = view;
    // ButterKnife's debouncing listener drops a second click that follows too quickly, which
    // limits duplicate submits from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PricingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_money = null;
    target.edit_money = null;

    // The listener is cleared before the reference is dropped so the view no longer calls into the
    // activity.
    view7f080344.setOnClickListener(null);
    view7f080344 = null;
  }
}
