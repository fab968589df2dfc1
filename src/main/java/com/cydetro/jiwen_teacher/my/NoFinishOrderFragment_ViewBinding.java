/*
 * Binds the fragment's refresh layout, list and empty-state image from its root view, and clears
 * them again in unbind. There is only the two-argument constructor, so the caller must pass the
 * inflated root. Each id must be present, or construction throws.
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

public class NoFinishOrderFragment_ViewBinding implements Unbinder {
  private NoFinishOrderFragment target;

  @UiThread
  public NoFinishOrderFragment_ViewBinding(NoFinishOrderFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.noDataIv, "field 'noDataIv'", ImageView.class);
  }

  /**
   * Throws if called twice, since the target reference is cleared before the fields. Nulling the
   * fields means the fragment no longer holds the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    NoFinishOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.noDataIv = null;
  }
}
