/*
 * Binds the fragment's view fields to views found by id in the inflated layout, and routes clicks
 * on the skip and apply buttons to onViewClicked. The constructor must run after the layout
 * exists. unbind reverses the binding by nulling every field and detaching both click listeners,
 * and it can succeed only once.
 */
package com.cydetro.jiwen_teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydetro.jiwen_teacher.ui.widgets.CircleTextProgressbar;

public class NewHomeFragment_ViewBinding implements Unbinder {
  private NewHomeFragment target;

  /**
   * Kept so that unbind can detach the click listeners after the fragment's fields are nulled.
   */
  private View txtChangeView;
  private View txtOrderView;

  @UiThread
  public NewHomeFragment_ViewBinding(final NewHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a
    // mismatched layout fails at bind time rather than at first use.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.txt_test = Utils.findRequiredViewAsType(source, R.id.txt_test, "field 'txt_test'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.gradeTv = Utils.findRequiredViewAsType(source, R.id.gradeTv, "field 'gradeTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.imgRecyclerView, "field 'imgRecyclerView'", ViewPager.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    // Each clickable view is looked up once and used for the field, the stored reference and the
    // listener. DebouncingOnClickListener drops a repeat tap that arrives before the previous
    // click is released.
    view = Utils.findRequiredView(source, R.id.txt_change, "field 'txt_change' and method 'onViewClicked'");
    target.txt_change = Utils.castView(view, R.id.txt_change, "field 'txt_change'", TextView.class);
    txtChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_order, "field 'txt_order' and method 'onViewClicked'");
    target.txt_order = Utils.castView(view, R.id.txt_order, "field 'txt_order'", TextView.class);
    txtOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_no_data = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'img_no_data'", ImageView.class);
    target.order_content = Utils.findRequiredViewAsType(source, R.id.order_content, "field 'order_content'", RelativeLayout.class);
    target.tvCircleTextProgressbar = Utils.findRequiredViewAsType(source, R.id.tvCircleTextProgressbar, "field 'tvCircleTextProgressbar'", CircleTextProgressbar.class);
    target.txt_ti = Utils.findRequiredViewAsType(source, R.id.txt_ti, "field 'txt_ti'", TextView.class);
    target.txt_tiyan = Utils.findRequiredViewAsType(source, R.id.txt_tiyan, "field 'txt_tiyan'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeFragment target = this.target;
    // target is nulled just below, so a second call throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.txt_test = null;
    target.nameTv = null;
    target.gradeTv = null;
    target.timeTv = null;
    target.imgRecyclerView = null;
    target.contentTv = null;
    target.txt_change = null;
    target.txt_order = null;
    target.img_no_data = null;
    target.order_content = null;
    target.tvCircleTextProgressbar = null;
    target.txt_ti = null;
    target.txt_tiyan = null;
    target.refreshLayout = null;

    // Detaching the listeners drops the anonymous callbacks' reference to the fragment held by the
    // views.
    txtChangeView.setOnClickListener(null);
    txtChangeView = null;
    txtOrderView.setOnClickListener(null);
    txtOrderView = null;
  }
}
