/*
 * Connects AcceptOrderActivity's view fields to the views in its layout and routes txt_order
 * clicks to onViewClicked. The constructor looks each view up by id in the given root and sets the
 * field. unbind clears those fields and the click listener and may only be called once.
 */
package com.cydetro.jiwen_teacher.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydetro.jiwen_teacher.R;

public class AcceptOrderActivity_ViewBinding implements Unbinder {
  private AcceptOrderActivity target;

  /**
   * Kept so unbind can remove the click listener from the txt_order view.
   */
  private View view2131231709;

  @UiThread
  public AcceptOrderActivity_ViewBinding(AcceptOrderActivity target) {
    // Without an explicit root view, binding searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcceptOrderActivity_ViewBinding(final AcceptOrderActivity target, View source) {
    this.target = target;

    View view;
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.txt_test = Utils.findRequiredViewAsType(source, R.id.txt_test, "field 'txt_test'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.gradeTv = Utils.findRequiredViewAsType(source, R.id.gradeTv, "field 'gradeTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.imgRecyclerView, "field 'imgRecyclerView'", ViewPager.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_order, "field 'txt_order' and method 'onViewClicked'");
    target.txt_order = Utils.castView(view, R.id.txt_order, "field 'txt_order'", TextView.class);
    view2131231709 = view;
    // The debouncing listener drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.min_1 = Utils.findRequiredViewAsType(source, R.id.min_1, "field 'min_1'", TextView.class);
    target.min_2 = Utils.findRequiredViewAsType(source, R.id.min_2, "field 'min_2'", TextView.class);
    target.sec_1 = Utils.findRequiredViewAsType(source, R.id.sec_1, "field 'sec_1'", TextView.class);
    target.sec_2 = Utils.findRequiredViewAsType(source, R.id.sec_2, "field 'sec_2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptOrderActivity target = this.target;
    // A second call fails because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.txt_test = null;
    target.nameTv = null;
    target.gradeTv = null;
    target.timeTv = null;
    target.imgRecyclerView = null;
    target.contentTv = null;
    target.txt_order = null;
    target.min_1 = null;
    target.min_2 = null;
    target.sec_1 = null;
    target.sec_2 = null;

    view2131231709.setOnClickListener(null);
    view2131231709 = null;
  }
}
