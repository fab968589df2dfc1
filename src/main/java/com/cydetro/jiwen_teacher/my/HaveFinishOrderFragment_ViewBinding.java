/*
 * Attaches a HaveFinishOrderFragment's refresh layout, list and empty-state image from an inflated
 * view, and detaches them again on unbind. The constructor must run before unbind, and unbind may
 * run only once.
 */
package com.cydetro.jiwen_teacher.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydetro.jiwen_teacher.R;

public class HaveFinishOrderFragment_ViewBinding implements Unbinder {
  private HaveFinishOrderFragment target;

  @UiThread
  public HaveFinishOrderFragment_ViewBinding(HaveFinishOrderFragment target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing from source or the view has another
    // type, so the fragment never receives a wrong view here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.noDataIv, "field 'noDataIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HaveFinishOrderFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.noDataIv = null;
  }
}
