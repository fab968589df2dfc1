/*
 * Connects MyBalanceActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields. It gives the two filter rows and the submit button a
 * debouncing click listener that forwards to onViewClicked. unbind reverses all of this and may
 * run only once.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydetro.jiwen_teacher.R;

public class MyBalanceActivity_ViewBinding implements Unbinder {
  private MyBalanceActivity target;

  /**
   * The clickable views are kept here so unbind can still detach their listeners after the
   * activity's fields are cleared.
   */
  private View viewLimitYearLayout;

  private View viewLimitMonthLayout;

  private View viewSubmit;

  @UiThread
  public MyBalanceActivity_ViewBinding(MyBalanceActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBalanceActivity_ViewBinding(final MyBalanceActivity target, View source) {
    this.target = target;

    View view;
    target.txt_money = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txt_money'", TextView.class);
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.yearTv, "field 'yearTv'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.limitYearLayout, "field 'limitYearLayout' and method 'onViewClicked'");
    target.limitYearLayout = Utils.castView(view, R.id.limitYearLayout, "field 'limitYearLayout'", LinearLayout.class);
    viewLimitYearLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.financeTypeTv = Utils.findRequiredViewAsType(source, R.id.financeTypeTv, "field 'financeTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.limitMonthLayout, "field 'limitMonthLayout' and method 'onViewClicked'");
    target.limitMonthLayout = Utils.castView(view, R.id.limitMonthLayout, "field 'limitMonthLayout'", LinearLayout.class);
    viewLimitMonthLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.my_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.noDataIv, "field 'noDataIv'", TextView.class);
    // The submit button has no field in the activity, so it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    viewSubmit = view;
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
    MyBalanceActivity target = this.target;
    // A second unbind fails fast, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_money = null;
    target.yearTv = null;
    target.limitYearLayout = null;
    target.financeTypeTv = null;
    target.limitMonthLayout = null;
    target.recycleView = null;
    target.refreshLayout = null;
    target.noDataIv = null;

    // Removing the listeners drops their captured reference to the activity along with the views'
    // own references.
    viewLimitYearLayout.setOnClickListener(null);
    viewLimitYearLayout = null;
    viewLimitMonthLayout.setOnClickListener(null);
    viewLimitMonthLayout = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
