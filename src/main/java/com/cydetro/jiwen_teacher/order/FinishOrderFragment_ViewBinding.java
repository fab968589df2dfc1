/*
 * Finds the refresh layout, the list and the empty-state image in the given root view and assigns
 * them to FinishOrderFragment's bound fields, then clears those fields on unbind. Binding must
 * come before the fragment reads the fields, and only one unbind is allowed.
 */
package com.cydetro.jiwen_teacher.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cydetro.jiwen_teacher.R;

public class FinishOrderFragment_ViewBinding implements Unbinder {
  private FinishOrderFragment target;

  @UiThread
  public FinishOrderFragment_ViewBinding(FinishOrderFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, so no field is ever left null by a
    // failed lookup.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.noDataIv, "field 'noDataIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishOrderFragment target = this.target;
    // The target is nulled on the first unbind, so a repeated call is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.noDataIv = null;
  }
}
