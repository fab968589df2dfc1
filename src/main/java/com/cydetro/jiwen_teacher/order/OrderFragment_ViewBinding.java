/*
 * Finds OrderFragment's indicator and viewPager inside the given view and sets both to null in
 * unbind, so after unbind the fragment holds neither view.
 */
package com.cydetro.jiwen_teacher.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydetro.jiwen_teacher.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Sets and clears the tab indicator and pager fields of OrderFragment.
 */
public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;


  /**
   * Only this constructor exists, so the caller must pass a view that contains both ids.
   */
  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second call hits the check above and throws.
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
  }
}
