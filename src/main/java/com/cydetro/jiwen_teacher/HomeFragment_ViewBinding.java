/*
 * Connects HomeFragment's annotated fields to views in its layout and sends clicks on noticeLayout
 * and invisit_activity to onViewClicked. The constructor looks up each view by id and keeps the
 * two clickable views so unbind can detach their listeners. unbind nulls every field and listener,
 * and it may run only once: a second call finds target already null and throws.
 */
package com.cydetro.jiwen_teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Holds the invisit_activity view so unbind can clear its click listener.
   */
  private View view2131231127;

  /**
   * Holds the noticeLayout view so unbind can clear its click listener.
   */
  private View view2131231303;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // A required lookup fails with an exception if the id is missing from the layout, instead of
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.noticeLayout, "field 'noticeLayout' and method 'onViewClicked'");
    target.noticeLayout = Utils.castView(view, R.id.noticeLayout, "field 'noticeLayout'", RelativeLayout.class);
    view2131231303 = view;
    // Butter Knife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so onViewClicked runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_no_data = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'img_no_data'", ImageView.class);
    target.redIv = Utils.findRequiredViewAsType(source, R.id.redIv, "field 'redIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.invisit_activity, "field 'invisit_activity' and method 'onViewClicked'");
    target.invisit_activity = Utils.castView(view, R.id.invisit_activity, "field 'invisit_activity'", ImageView.class);
    view2131231127 = view;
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
    HomeFragment target = this.target;
    // target is nulled on the first call, so a second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.noticeLayout = null;
    target.img_no_data = null;
    target.redIv = null;
    target.invisit_activity = null;

    // Removing the listeners drops their references to target, so the fragment is no longer
    // reachable through its views.
    view2131231303.setOnClickListener(null);
    view2131231303 = null;
    view2131231127.setOnClickListener(null);
    view2131231127 = null;
  }
}
