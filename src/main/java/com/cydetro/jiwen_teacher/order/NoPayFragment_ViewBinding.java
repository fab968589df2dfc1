/*
 * Finds the refresh layout, the list and the empty-state image under the given root view and puts
 * them into NoPayFragment's bound fields, then nulls them on unbind. The fragment may use the
 * fields only after this constructor runs, and unbind may happen only once.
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

public class NoPayFragment_ViewBinding implements Unbinder {
  private NoPayFragment target;

  @UiThread
  public NoPayFragment_ViewBinding(NoPayFragment target, View source) {
    this.target = target;

    // Lookups throw right away when an id is absent or the view is of another class, so the fields
    // never end up null here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.noDataIv, "field 'noDataIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoPayFragment target = this.target;
    // After the first unbind the target is null, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.noDataIv = null;
  }
}
