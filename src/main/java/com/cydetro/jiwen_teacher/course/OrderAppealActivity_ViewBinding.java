/*
 * Binds `OrderAppealActivity`'s view fields by id from a root view and sends clicks on submit and
 * `callTv` to `onViewClicked`. The one-argument constructor uses the window's decor view as root,
 * so it must run after the content view is set. Each required lookup throws if the id is missing
 * or the view has another type. `unbind` clears the fields and both listeners and may run only
 * once.
 */
package com.cydetro.jiwen_teacher.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen_teacher.R;

public class OrderAppealActivity_ViewBinding implements Unbinder {
  private OrderAppealActivity target;

  /**
   * `view2131231556` holds the submit view and `view2131230856` holds the `callTv` view. They are
   * kept only so `unbind` can detach their listeners.
   */
  private View view2131231556;

  private View view2131230856;

  @UiThread
  public OrderAppealActivity_ViewBinding(OrderAppealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAppealActivity_ViewBinding(final OrderAppealActivity target, View source) {
    this.target = target;

    View view;
    target.serviceTv = Utils.findRequiredViewAsType(source, R.id.serviceTv, "field 'serviceTv'", TextView.class);
    target.editQus = Utils.findRequiredViewAsType(source, R.id.edit_qus, "field 'editQus'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    view2131231556 = view;
    // `DebouncingOnClickListener` collapses rapid repeated taps, so a double tap on submit reaches
    // `onViewClicked` once rather than sending two appeals.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.callTv, "field 'callTv' and method 'onViewClicked'");
    target.callTv = Utils.castView(view, R.id.callTv, "field 'callTv'", TextView.class);
    view2131230856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phoneNumberTv, "field 'phoneNumberTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAppealActivity target = this.target;
    // `target` is nulled on the first call, so a second `unbind` throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceTv = null;
    target.editQus = null;
    target.submit = null;
    target.callTv = null;
    target.phoneNumberTv = null;

    // The listeners are removed so the views no longer hold closures that point at the activity.
    view2131231556.setOnClickListener(null);
    view2131231556 = null;
    view2131230856.setOnClickListener(null);
    view2131230856 = null;
  }
}
